/*
 * Shows one practice partner's details, fetched by the id in the ID extra. It offers actions on
 * that partner: call, leave a message, read messages and reviews, get a route, share, and pay. The
 * details are requested with a loading dialog at setup and again on every restart. Actions that
 * need a signed-in user check the stored TOKEN first. Without one, they open login for a result
 * under a request code, and onActivityResult resumes the same action when the result code is 256.
 * Taps come in two ways: onClick for listeners set in code, and buttonClick for views bound by
 * ViewUtils.inject.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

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

public class LookPartnerDetailActivity extends BaseActivity implements View.OnClickListener {
    SlideDrivedPhotoView photoSlider;

    TextView nameView;
    private TextView nameText;
    String partnerId;
    TextView priceText;
    TextView addressText;
    TextView phoneText;
    TextView messageOneText;
    TextView messageTwoText;
    TextView messageThreeText;
    TextView messageCountText;
    TextView dianPingCountText;
    TextView drivingAgeText;
    ArrayList<String> photos;

    private ImageView avatarView;
    private LinearLayout contactRow;
    private LinearLayout phoneRow;
    private Button messageButton;
    private LinearLayout commentRow;
    private Button orderButton;

    /**
     * Sent as DRIVEDID to the message, review and payment screens and as the id for a collection;
     * partnerId only keys the detail request.
     */
    String drivedId;
    String lng;
    String lat;
    /**
     * Passed to the payment screen under the DRIVEDPIC key.
     */
    String price;
    String type;


    @Override
    public void initView() {
        setContentView(R.layout.activity_partner_detail);
        // Must run after setContentView so the @OnClick bindings on buttonClick can find their
        // views.
        ViewUtils.inject(this);
        photos = new ArrayList<String>();
        // Read before initViews, because initViews ends by requesting the details for this id.
        partnerId = getIntent().getStringExtra("ID");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 256 resumes a pending action; any other result code drops it.
        if (resultCode == 256) {
            switch (requestCode) {
                case 1024:
                    addCollection();
                    break;
                // 1025 comes from the message button and 1026 from the order button; each one
                // repeats what its tap does when the user is already signed in.
                case 1025:
                Intent intent=new Intent(LookPartnerDetailActivity.this,LiuMessageActivity.class);
                intent.putExtra("DRIVEDID",drivedId);
                startActivity(intent);
                    break;
                case 1026:
                    Intent payIntent =new Intent(LookPartnerDetailActivity.this,ConfirmPayOtherActivity.class);
                    payIntent.putExtra("DRIVEDID",drivedId);
                    payIntent.putExtra("NAME",nameView.getText().toString());
                    payIntent.putExtra("DRIVEDPIC",price);
                    payIntent.putExtra("TYPE",type);
                    startActivity(payIntent);
                    break;
            }
        }
    }

    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.title1);
        titleBar.setItemImage(5, R.drawable.share);
        titleBar.setTitleText("陪练详情");
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);

        // 图片
        photoSlider = (SlideDrivedPhotoView) findViewById(R.id.photos);

        // 名称
        nameView = (TextView) findViewById(R.id.name);

        priceText = (TextView) findViewById(R.id.price_text);

        // 介绍
        addressText = (TextView) findViewById(R.id.message);

        // 电话
        phoneText = (TextView) findViewById(R.id.routile);

        // 寄语
        messageOneText = (TextView) findViewById(R.id.talk_one);
        messageTwoText = (TextView) findViewById(R.id.talk_two);
        messageThreeText = (TextView) findViewById(R.id.talk_three);

        // 上下班时间
        messageCountText = (TextView) findViewById(R.id.time);

        // 车型
        dianPingCountText = (TextView) findViewById(R.id.car);

        // 头像
        avatarView = (ImageView) findViewById(R.id.avatar);

        // 昵称
        nameText = (TextView) findViewById(R.id.user_name);

        contactRow = (LinearLayout) findViewById(R.id.contact_row);
        phoneRow = (LinearLayout) findViewById(R.id.user_phone_row);

        // R.id.partner is the leave-message button here, handled in onClick.
        messageButton = (Button) findViewById(R.id.partner);
        messageButton.setOnClickListener(this);

        // No listener is set here; taps reach buttonClick through the R.id.test binding.
        orderButton = (Button) findViewById(R.id.test);
        commentRow = (LinearLayout) findViewById(R.id.comment_row);
        drivingAgeText = (TextView) findViewById(R.id.address_text);

        loadDetail();

        //点击图片的接口
        photoSlider.setOnClickItem(new PartnerPhotoClickListener(this));
    }

    /**
     * Called at setup and in onRestart, so coming back from another screen refreshes the data.
     */
    private void loadDetail() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", partnerId);
            data.put("main", main);
        } catch (JSONException e) {
            // If building the body fails, the request is still posted, possibly without the id.
            e.printStackTrace();
        }

        //加载对话框
        showLoading("正在获取驾校详情");
        new ApiRequest().post("infor/infor_detail", data, new PartnerDetailCallback(this));
    }

    /**
     * Bookmarks this partner by drivedId with type "1"; the loading dialog is only shown once the
     * body is built, so the error path returns without one.
     */
    private void addCollection() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            main.put("type", "1");
            data.put("main", main);
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }

        new ApiRequest().post("user/add_collection", data,
                new PartnerCollectCallback(this));
    }

    /**
     * The phone text can hold numbers joined by commas. With two or more, a dialog offers the
     * first two; for example, "a,b,c" lists a and b but never c. With one number, the dialer opens
     * on it directly. An empty text splits into one empty entry, so the dialer opens with "tel:"
     * alone.
     */
    private void callPhone() {
        if (phoneText.getText().toString().split(",").length >1) {
            new AlertDialog.Builder(this)
                    .setTitle("电话联系")
                    .setItems(
                            new String[]{phoneText.getText().toString().split(",")[0],
                                    phoneText.getText().toString().split(",")[1]},  // 内容

                            new PartnerDialClickListener(this)) // 监听
                    .setNegativeButton("确定", null)
                    .show();
        } else {
            // ACTION_DIAL only fills in the dialer; the user still has to place the call.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:"+phoneText.getText().toString().split(",")[0])));
        }
    }

    @OnClick({R.id.user_phone_one , R.id.user_phone_two , R.id.user_phone_three ,
            R.id.user_time_title , R.id.comment_row , R.id.test , R.id.address  ,
            R.id.user_phone_title , R.id.user_logo_list})
    public void buttonClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_phone_one:  //寄语1
                intent = new Intent(LookPartnerDetailActivity.this , DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE" , messageOneText.getText().toString());
                startActivity(intent);
                break;

            case R.id.user_phone_two:  //寄语2
                intent = new Intent(LookPartnerDetailActivity.this , DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE" , messageTwoText.getText().toString());
                startActivity(intent);
                break;

            case R.id.user_phone_three:  //寄语3
                intent = new Intent(LookPartnerDetailActivity.this , DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE" , messageThreeText.getText().toString());
                startActivity(intent);
                break;

            case R.id.user_time_title:    //留言列表
                startActivity(new Intent(LookPartnerDetailActivity.this , DrivedMessageListActivity.class)
                        .putExtra("DRIVEDID",drivedId)
                );
                break;

            case R.id.comment_row:       //点评
                startActivity(new Intent(LookPartnerDetailActivity.this , DrivedDianPingListActivity.class)
                        .putExtra("DRIVEDID",drivedId));
                break;

            // Without a token, login opens for result 1026 with IS set to 3 and onActivityResult
            // opens payment afterwards; with a token, payment opens now with the same extras.
            case R.id.test:        //去学车
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent loginIntent = new Intent(LookPartnerDetailActivity.this, LoginActivity.class);
                    loginIntent.putExtra("IS", 3);
                    startActivityForResult(loginIntent, 1026);
                } else {
                    Intent payIntent = new Intent(LookPartnerDetailActivity.this,ConfirmPayOtherActivity.class);
                    payIntent.putExtra("DRIVEDID",drivedId);
                    payIntent.putExtra("NAME",nameView.getText().toString());
                    payIntent.putExtra("DRIVEDPIC",price);
                    payIntent.putExtra("TYPE",type);
                    startActivity(payIntent);
                }
                break;

            case R.id.address:         //去这里
                intent = new Intent(LookPartnerDetailActivity.this , RoutePlanDrivedActivity.class);
                intent.putExtra("LAT",lat);
                intent.putExtra("LON",lng);
                intent.putExtra("NAME",nameView.getText().toString());
                startActivity(intent);
                break;

            // Tapping the phone title or the logo list both start the same call flow.
            case R.id.user_phone_title:     //点击拨打电话
                callPhone();
                break;

            case R.id.user_logo_list:
                callPhone();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_op_container:
                finish();
                break;

            // Without a token, login opens for result 1025 with IS set to 2, and onActivityResult
            // then opens the message screen.
            case R.id.partner:
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent intent = new Intent(LookPartnerDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 2);
                    startActivityForResult(intent, 1025);
                } else {
                    Intent intent =new Intent(LookPartnerDetailActivity.this,LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID",drivedId);
                    startActivity(intent);
                }
                break;

            // The share image and the right title item both open the same share dialog.
            case R.id.bt_title_img:
                CarApp.showShareDialog();
                break;

            case R.id.right_op_container:
                CarApp.showShareDialog();
                break;

            default:
                break;
        }
    }

}
