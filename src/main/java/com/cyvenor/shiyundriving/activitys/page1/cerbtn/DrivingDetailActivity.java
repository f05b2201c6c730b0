/*
 * Shows a driving school's detail page: photos, texts, price, message and review entries, and
 * actions for favourite, share, dial, route and pay. loadDetail posts the id from the "ID" extra
 * to "infor/driving_detail" and passes the reply to DrivingDetailLoadCallback; it runs on creation
 * and again on every onRestart. Actions that need a login first check the stored "TOKEN". When it
 * is empty they open LoginActivity for a result under a request code, and onActivityResult repeats
 * the action. Favourite add and remove post to the collection endpoints with type "1", and their
 * callbacks receive this activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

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

public class DrivingDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Image URLs for the slide view; this class only creates the list and never fills it.
     */
    ArrayList<String> photoUrls;
    SlideDrivedPhotoView photoView;
    TextView nameText, addressText, phoneText, introText, scheduleText,
            priceDetailText, messageCountText, dianPingCountText;
    /**
     * Only detailId is set in this class, from the intent. drivedId and drivedPic are never
     * assigned here, yet they go into every favourite request and every intent carrying "DRIVEDID"
     * or "DRIVEDPIC".
     */
    String detailId, drivedId, drivedPic;
    /**
     * Sent as strings to the route screen; this class never assigns them.
     */
    String latitude, longitude;

    private ImageView coverImage;
    private TextView rightText, priceText;
    private LinearLayout bottomBar, contentLayout, dianPingLayout;
    private Button messageButton, payButton;

    @Override
    public void initView() {
        setContentView(R.layout.activity_driving_detail);
        // Injection must follow setContentView so the @OnClick ids on buttonClick can be bound to
        // views in the loaded layout.
        ViewUtils.inject(this);
        photoUrls = new ArrayList<>();
        // The detail request uses this id, while the favourite, message and pay actions use
        // drivedId instead.
        detailId = getIntent().getStringExtra("ID");
        initViews();
    }


    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.activity_title);
        // 设置图标大小
        titleBar.setTextSize(5, 18f);
        titleBar.setTextSize(4, 18f);
        // Item 5 is the favourite toggle and item 4 the share button; onClick reads item 5's tag
        // to pick add or remove.
        titleBar.setItemImage(5, R.drawable.fav_n);
        titleBar.setItemImage(4, R.drawable.share_n);
        titleBar.setTitleText("驾校详情");
        titleBar.setItemImage(1, R.drawable.btn_back_n);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);
        titleBar.getItemView(4).setOnClickListener(this);


        photoView = (SlideDrivedPhotoView) this.findViewById(R.id.photo_view);
        nameText = (TextView) this.findViewById(R.id.name_text);
        addressText = (TextView) this.findViewById(R.id.addresst_text);
        phoneText = (TextView) this.findViewById(R.id.phone_text);
        introText = (TextView) this.findViewById(R.id.intro_text);
        scheduleText = (TextView) this.findViewById(R.id.schedule_text);
        priceDetailText = (TextView) this.findViewById(R.id.price_text);
        messageCountText = (TextView) this.findViewById(R.id.coach_text);
        dianPingCountText = (TextView) this.findViewById(R.id.car_text);

        coverImage = (ImageView) findViewById(R.id.cover_image);
        priceText = (TextView) findViewById(R.id.price_text1);
        rightText = (TextView) findViewById(R.id.right_text);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        messageButton = (Button) findViewById(R.id.message_button);
        messageButton.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.pay_button);
        dianPingLayout = (LinearLayout) findViewById(R.id.dianping_layout);
        // The request goes out only after every view field above is looked up, so no field is
        // still null when the request is sent.
        loadDetail();
        photoView.setOnClickItem(new DrivingDetailPhotoClickListener(this));
    }

    /**
     * 加载驾校详情
     */
    private void loadDetail() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", detailId);
            outer.put("main", main);
        } catch (JSONException e) {
            // Unlike the other builders this one does not return, so the request is still sent
            // with whatever was put before the failure.
            e.printStackTrace();
        }
        showLoading("正在获取驾校详情");
        new ApiRequest().post("infor/driving_detail", outer, new DrivingDetailLoadCallback(this));
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            main.put("type", "1");
            outer.put("main", main);
            // The loading indicator is shown inside the try, so a JSON failure skips it as well as
            // the request.
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }
        new ApiRequest().post("user/add_collection", outer, new DrivingDetailFavAddCallback(this));
    }

    /**
     * 移除收藏
     */
    public void removeCollection() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("type", "1");
            main.put("id", drivedId);
            outer.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Here the indicator comes after the body is built, so a failure returns without showing
        // it.
        showLoading("正在移除...");
        new ApiRequest().post("user/delete_collection", outer, new DrivingDetailFavRemoveCallback(this));
    }

    /**
     * 按钮点击事件
     *
     * @param view 被点击的按钮
     */
    @OnClick({R.id.intro_layout, R.id.schedule_layout, R.id.price_detail_layout,
            R.id.message_layout, R.id.dianping_layout, R.id.pay_button,
            R.id.phoneTextView, R.id.locationView, R.id.callXMView})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.intro_layout:
                Intent intent = new Intent(DrivingDetailActivity.this, DriveMessageShowActivity.class);
                // Each text screen gets the TextView's current text, so it shows whatever the page
                // holds at the moment of the tap.
                intent.putExtra("MESSAGE", introText.getText().toString());
                startActivity(intent);
                break;
            case R.id.schedule_layout:
                intent = new Intent(DrivingDetailActivity.this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", scheduleText.getText().toString());
                startActivity(intent);
                break;
            case R.id.price_detail_layout:
                // 点击查看价格
                intent = new Intent(DrivingDetailActivity.this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", priceDetailText.getText().toString());
                startActivity(intent);
                break;
            case R.id.message_layout:
                // 查看留言列表
                startActivity(new Intent(DrivingDetailActivity.this, DrivedMessageListActivity.class).putExtra("DRIVEDID", drivedId));
                break;

            case R.id.dianping_layout:
                //点击查看点评信息
                startActivity(new Intent(DrivingDetailActivity.this, DrivedDianPingListActivity.class).putExtra("DRIVEDID", drivedId));
                break;
            case R.id.pay_button:
                // 判断是否登录
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    intent = new Intent(DrivingDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 3);
                    startActivityForResult(intent, 1026);
                } else {
                    intent = new Intent(DrivingDetailActivity.this, ConfirmPayActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    intent.putExtra("DRIVENAME", nameText.getText().toString());
                    intent.putExtra("DRIVEDPIC", drivedPic);
                    startActivity(intent);
                }

                break;
            // No break: the call button falls through to the phone text case, so both open the
            // dialer with the same fixed number.
            case R.id.callXMView:

            case R.id.phoneTextView:
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                break;
            //位置
            case R.id.locationView:
                intent = new Intent(DrivingDetailActivity.this, RoutePlanDrivedActivity.class);
                // Coordinates go out as strings under "LAT" and "LON", so they are null unless
                // something sets the fields.
                intent.putExtra("LAT", latitude);
                intent.putExtra("LON", longitude);
                intent.putExtra("NAME", nameText.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.activity_left_image1:
                finish();
                break;
            case R.id.message_button:
                //判断是否登录
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    intent = new Intent(DrivingDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 2);
                    startActivityForResult(intent, 1025);
                } else {
                    intent = new Intent(this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                }

                break;
            case R.id.activity_right_image1:
                // 添加或移除收藏
                //判断是否登录
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    // Request code 1024 makes onActivityResult add the favourite after login.
                    startActivityForResult(new Intent(this, LoginActivity.class).putExtra("IS", 1), 1024);
                } else {
                    // The tag must be a String or the cast throws. An empty tag stops with a
                    // toast. "0" means not yet a favourite, so it adds; any other value removes,
                    // for example "1" calls removeCollection.
                    String collectState = (String) titleBar.getItemView(5).getTag();
                    if (StringUtil.isEmpty(collectState)) {
                        ToastUtil.show("获取驾校详情失败!");
                        return;
                    }
                    if (collectState.equals("0")) {
                        addCollection();
                    } else {
                        removeCollection();
                    }
                }
                break;
            case R.id.activity_right_image2:
                // 分享
                CarApp.showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page reloads each time the activity comes back to the front, such as after
        // LiuMessageActivity or ConfirmPayActivity, so counts and favourite state are fetched
        // again.
        loadDetail();
    }

    /**
     * 登录成功返回后继续之前的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 resumes an action; any other result, such as backing out of login,
        // does nothing.
        if (256 == resultCode) {
            // Request codes match the launches: 1025 message, 1024 favourite, 1026 pay. A
            // favourite resumed after login always adds, without reading the tag.
            switch (requestCode) {
                case 1025:
                    Intent intent = new Intent(DrivingDetailActivity.this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                    break;
                case 1024:
                    addCollection();
                    break;
                case 1026:
                    Intent payIntent = new Intent(DrivingDetailActivity.this, ConfirmPayActivity.class);
                    payIntent.putExtra("DRIVEDID", drivedId);
                    payIntent.putExtra("DRIVENAME", nameText.getText().toString());
                    payIntent.putExtra("DRIVEDPIC", drivedPic);
                    startActivity(payIntent);
                    break;
                default:
                    break;
            }
        }
    }
}
