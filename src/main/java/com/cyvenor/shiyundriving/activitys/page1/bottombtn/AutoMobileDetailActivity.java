/*
 * Product detail screen for the item given by the "ID" intent extra. It fetches the detail from
 * "infor/infor_detail" when it opens and again on every restart. The message and order actions
 * need a stored TOKEN. Without one they open LoginActivity for a result with request codes 1025
 * and 1026, and onActivityResult finishes the action when the result code is 256. The phone
 * buttons read comma-separated numbers from the phone field.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayOtherActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DriveMessageShowActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedDianPingListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivedMessageListActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.cyvenor.shiyundriving.view.playimage.SlideDrivedPhotoView;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车用品详情
 */
public class AutoMobileDetailActivity extends BaseActivity implements View.OnClickListener {
    SlideDrivedPhotoView photoView;
    TextView nameText;
    TextView brandText;
    TextView phoneText;
    TextView messageText1;
    private TextView messageText2;
    TextView messageText3;
    TextView ownerText;
    TextView timeText;
    private TextView priceText;
    ArrayList<String> photoUrls;
    TextView addressText;
    private TextView distanceText;
    /**
     * lat and lng are passed as strings to the route planner; this class reads them but never sets
     * them.
     */
    String lat;
    String lng;
    /**
     * The target id sent to the message, comment, order and collection actions; this class never
     * sets it.
     */
    String drivedId;
    String drivedPic;
    /**
     * Product id from the "ID" extra; it is the only field the detail request sends.
     */
    String id;
    /**
     * Forwarded as "TYPE" to ConfirmPayOtherActivity; this class never sets it.
     */
    String type;
    private LinearLayout shopLayout;
    private ImageView favoriteIcon;
    private Button messageButton;
    private Button payButton;
    private LinearLayout detailLayout;
    private LinearLayout commentLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activty_automobile_detail);
        ViewUtils.inject(this);
        photoUrls = new ArrayList<String>();
        // The id must be read before setupViews, because setupViews calls loadDetail, which sends
        // it.
        id = getIntent().getStringExtra("ID");
        setupViews();
    }

    private void setupViews() {
        titleBar = (WXTitle) findViewById(R.id.titlebar);
        titleBar.setItemImage(5, R.drawable.black_share);
        titleBar.setTitleText("商品详情");
        titleBar.setItemImage(1, R.drawable.btn_back);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);
        photoView = (SlideDrivedPhotoView) findViewById(R.id.photos);
        nameText = (TextView) findViewById(R.id.shop_name);
        brandText = (TextView) findViewById(R.id.shop_brand);
        phoneText = (TextView) findViewById(R.id.shop_phone_content);
        messageText1 = (TextView) findViewById(R.id.message_check_item1);
        messageText2 = (TextView) findViewById(R.id.message_check_item2);
        messageText3 = (TextView) findViewById(R.id.message_check_item3);
        ownerText = (TextView) findViewById(R.id.shop_owner);
        timeText = (TextView) findViewById(R.id.shop_time);
        favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        priceText = (TextView) findViewById(R.id.price_text);
        distanceText = (TextView) findViewById(R.id.distance_text);
        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
        shopLayout = (LinearLayout) findViewById(R.id.shop_layout);
        messageButton = (Button) findViewById(R.id.shop_btn_book);
        messageButton.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.shop_btn_order);
        commentLayout = (LinearLayout) findViewById(R.id.discuss_layout);
        addressText = (TextView) findViewById(R.id.shop_address);
        // Every view is looked up before the detail request goes out, so the reply can fill them.
        loadDetail();
        photoView.setOnClickItem(new AutoMobileDetailPhotoListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_txtBack: {
                finish();
            }
            break;
            // title_right and right both open the same share dialog.
            case R.id.title_right: {
                CarApp.showShareDialog();
            }
            break;
            case R.id.right: {
                CarApp.showShareDialog();
            }
            break;
            case R.id.shop_btn_book: {//在线留言
                // Concatenating with "" turns the stored value into a string; an absent token
                // gives "" and sends the user to login first.
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("IS", 2);
                    // Request code 1025 lets onActivityResult open the message screen after a
                    // successful login.
                    startActivityForResult(intent, 1025);
                } else {
                    Intent intent = new Intent(this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 continues an action; any other result leaves the screen as it is.
        if (resultCode == 256) {
            switch (requestCode) {
                // Request code 1024 adds the product to the collection.
                case 1024: {//收藏
                    addCollection();
                }
                break;
                case 1025: {
                    Intent intent = new Intent(this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                }
                break;
                case 1026: {//在线支付
                    Intent intent = new Intent(this, ConfirmPayOtherActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    intent.putExtra("NAME", nameText.getText().toString());
                    intent.putExtra("DRIVEDPIC", drivedPic);
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @OnClick({R.id.message_check_item1, R.id.message_check_item2, R.id.message_check_item3, R.id.phone_call, R.id.discuss_layout, R.id.shop_btn_order,R.id.guid_btn2,R.id.guid_btn,R.id.shop_btn_book1})
    public void buttonClick(View view) {
        switch (view.getId()) {
            // Sends the stored coordinates and the displayed name to the route planner.
            case R.id.guid_btn: {//导航
                Intent intent = new Intent(this, RoutePlanDrivedActivity.class);
                intent.putExtra("LAT", lat);
                intent.putExtra("LON", lng);
                intent.putExtra("NAME", nameText.getText().toString());
                startActivity(intent);
            }
            break;
            case R.id.guid_btn2: {//打电话
                // guid_btn2 and phone_call both go through callPhone.
                callPhone();
            }
            break;
            case R.id.message_check_item1: {
                Intent intent = new Intent(this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", messageText1.getText().toString());
                startActivity(intent);
            }
            break;
            case R.id.message_check_item2: {
                Intent intent = new Intent(this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", messageText2.getText().toString());
                startActivity(intent);
            }
            break;
            case R.id.message_check_item3: {
                Intent intent = new Intent(this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", messageText3.getText().toString());
                startActivity(intent);
            }
            break;
            case R.id.discuss_layout: {
                startActivity(new Intent(this, DrivedDianPingListActivity.class).putExtra("DRIVEDID", drivedId));
            }
            break;
            case R.id.shop_btn_book1: {
                startActivity(new Intent(this, DrivedMessageListActivity.class).putExtra("DRIVEDID", drivedId));
            }
            break;
            case R.id.phone_call: {
                callPhone();
            }
            break;
            case R.id.shop_btn_order: {
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("IS", 3);
                    // Request code 1026 makes onActivityResult open the payment screen after
                    // login, with the same extras as the branch below.
                    startActivityForResult(intent, 1026);
                } else {
                    Intent intent = new Intent(this, ConfirmPayOtherActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    intent.putExtra("NAME", nameText.getText().toString());
                    intent.putExtra("DRIVEDPIC", drivedPic);
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    private void loadDetail() {
        JSONObject obj = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", id);
            obj.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is shown before the request is sent, so it covers the wait.
        showLoading("正在获取驾校详情");
        new ApiRequest().post("infor/infor_detail", obj, new AutoMobileDetailLoadCallback(this));
    }

    private void addCollection() {
        JSONObject obj = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            // The collection request sends drivedId with type "1".
            main.put("type", "1");
            obj.put("main", main);
            // The indicator is shown only after the JSON is built; on a JSON error, a toast is
            // shown and nothing is sent.
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }
        new ApiRequest().post("user/add_collection", obj, new AutoMobileDetailCollectCallback(this));
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // The field is split on commas. With two or more numbers, a dialog lists the first two and
        // AutoMobileDetailDialListener handles the choice. With one number, the dialer opens
        // directly. For example, "123,456,789" offers "123" and "456", while "123" dials tel:123.
        // Empty text splits into one empty part and takes the else branch.
        if (phoneText.getText().toString().split(",").length > 1) {
            new AlertDialog.Builder(this).setTitle("电话联系")
                    .setItems(new String[]{phoneText.getText().toString().split(",")[0], phoneText.getText().toString().split(",")[1]},
                            new AutoMobileDetailDialListener(this)).setNegativeButton("确定", null).show();
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString().split(",")[0])));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as login, payment or messages, fetches the detail
        // again so the shown data is current.
        loadDetail();
    }
}
