/*
 * Shows a used-car detail page with photos, text fields, a tab group and contact actions.
 * loadDetail posts the "ID" extra to "infor/infor_detail" with UsedCarDetailCallback on creation
 * and on each onRestart. Leaving a message, paying and adding a favourite first check the stored
 * "TOKEN", and message and favourite resume through onActivityResult after login. Phone actions go
 * through callPhone, which splits the phone field on commas and offers at most two numbers. Both
 * right title-bar items open the share dialog.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class ErshouCarDetailActivity extends BaseActivity implements View.OnClickListener {
    ArrayList<String> photoUrls;
    SlideDrivedPhotoView photoView;
    TextView nameText, addressText, phoneText, introText, priceDetailText, messageCountText;
    private TextView scheduleText, dianPingCountText;
    /**
     * Only detailId is set in this class, from the intent. drivedId and drivedPic are never
     * assigned here, yet they go into the favourite request and into every intent carrying
     * "DRIVEDID" or "DRIVEDPIC".
     */
    String detailId, drivedId, drivedPic;
    String latitude, longitude;
    /**
     * Looked up with findViewById in initViews, unlike the annotated fields below.
     */
    TextView tagText;
    /**
     * xUtils binds each annotated field to the id in its annotation, not to its name. gearboxText
     * is the brand_text view and colorText the model_text view, and so on down to statusText on
     * description_text.
     */
    @ViewInject(R.id.brand_text)
    TextView gearboxText;
    @ViewInject(R.id.model_text)
    TextView colorText;
    @ViewInject(R.id.mileage_text)
    TextView emissionText;
    @ViewInject(R.id.reg_date_text)
    TextView driveModeText;
    @ViewInject(R.id.year_text)
    TextView displacementText;
    @ViewInject(R.id.color_text)
    TextView regDateText;
    @ViewInject(R.id.gearbox_text)
    TextView mileageText;
    @ViewInject(R.id.emission_text)
    TextView warrantyText;
    @ViewInject(R.id.insurance_text)
    TextView transferText;
    @ViewInject(R.id.description_text)
    TextView statusText;
    @ViewInject(R.id.price_layout)
    LinearLayout priceLayout;

    private ImageView coverImage;
    private TextView rightText, priceText;
    private LinearLayout bottomBar, contentLayout, dianPingLayout;
    private Button messageButton, payButton;
    /**
     * Private fields are injected too. tabGroup must be filled before initViews sets its listener,
     * so ViewUtils.inject has to run first.
     */
    @ViewInject(R.id.tab_group)
    private RadioGroup tabGroup;

    @ViewInject(R.id.contact_layout)
    LinearLayout contactLayout;


    @Override
    public void initView() {
        setContentView(R.layout.activity_ershou_car_detail);
        // Injection right after setContentView fills the @ViewInject fields that initViews uses,
        // such as priceLayout and tabGroup.
        ViewUtils.inject(this);
        photoUrls = new ArrayList<>();
        detailId = getIntent().getStringExtra("ID");
        initViews();
    }


    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.activity_title);
        // 设置图标大小
        titleBar.setTextSize(5, 18f);
        titleBar.setTextSize(4, 18f);
        // Only item 5 gets an image here, and its click opens the share dialog rather than a
        // favourite toggle.
        titleBar.setItemImage(5, R.drawable.share_n);
        titleBar.setTitleText("二手车详情");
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
        tagText = (TextView) findViewById(R.id.tag_text);
        // priceLayout is filled only by injection, so this line needs ViewUtils.inject to have
        // run.
        priceLayout.setVisibility(View.GONE);

        loadDetail();
        photoView.setOnClickItem(new ErshouCarPhotoClickListener(this));
        // Both listeners receive this activity, so they can reach its package-private fields.
        tabGroup.setOnCheckedChangeListener(new ErshouCarTypeListener(this));
    }

    /**
     * 加载二手车详情
     */
    private void loadDetail() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", detailId);
            outer.put("main", main);
        } catch (JSONException e) {
            // This catch does not return, so the request is still sent with whatever was put
            // before the failure.
            e.printStackTrace();
        }
        showLoading("正在获取驾校详情");
        // Posts to "infor/infor_detail" and not the driving-school endpoint, with its own
        // callback.
        new ApiRequest().post("infor/infor_detail", outer, new UsedCarDetailCallback(this));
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
        // The only collection call here adds; this class has no remove request.
        new ApiRequest().post("user/add_collection", outer, new UsedCarCollectCallback(this));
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
                Intent intent = new Intent(ErshouCarDetailActivity.this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", introText.getText().toString());
                startActivity(intent);
                break;
            case R.id.schedule_layout:
                intent = new Intent(ErshouCarDetailActivity.this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", scheduleText.getText().toString());
                startActivity(intent);
                break;
            case R.id.price_detail_layout:
                // 点击查看价格
                intent = new Intent(ErshouCarDetailActivity.this, DriveMessageShowActivity.class);
                intent.putExtra("MESSAGE", priceDetailText.getText().toString());
                startActivity(intent);
                break;
            case R.id.message_layout:
                // 查看留言列表
                startActivity(new Intent(ErshouCarDetailActivity.this, DrivedMessageListActivity.class).putExtra("DRIVEDID", drivedId));
                break;

            case R.id.dianping_layout:
                //点击查看点评信息
                startActivity(new Intent(ErshouCarDetailActivity.this, DrivedDianPingListActivity.class).putExtra("DRIVEDID", drivedId));
                break;
            case R.id.pay_button:
                // 判断是否登录
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    intent = new Intent(ErshouCarDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 3);
                    startActivityForResult(intent, 1026);
                } else {
                    intent = new Intent(ErshouCarDetailActivity.this, ConfirmPayActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    intent.putExtra("DRIVENAME", nameText.getText().toString());
                    intent.putExtra("DRIVEDPIC", drivedPic);
                    startActivity(intent);
                }

                break;
            // Both phone views call callPhone, which dials the numbers in phoneText rather than a
            // fixed one.
            case R.id.callXMView:

                callPhone();
                break;
            case R.id.phoneTextView:
                callPhone();
                break;
            //位置
            case R.id.locationView:
                intent = new Intent(ErshouCarDetailActivity.this, RoutePlanDrivedActivity.class);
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
                    intent = new Intent(ErshouCarDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 2);
                    startActivityForResult(intent, 1025);
                } else {
                    intent = new Intent(this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                }
                break;
            // Both right items open the same share dialog with no data from this page.
            case R.id.activity_right_image1:
                // 分享
                CarApp.showShareDialog();
                break;
            case R.id.activity_right_image2:
                // 分享
                CarApp.showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 一键呼叫，有多个号码时先让用户选择
     */
    private void callPhone() {
        // For phone text "111,222,333" the split has three parts, so the dialog lists "111" and
        // "222" and the third number is never offered; "111" alone skips the dialog.
        if (phoneText.getText().toString().split(",").length > 1) {
            new AlertDialog.Builder(ErshouCarDetailActivity.this).setTitle("电话联系")
                    .setItems(new String[]{phoneText.getText().toString().split(",")[0], phoneText.getText().toString().split(",")[1]},
                            new UsedCarDialClickListener(this)).setNegativeButton("确定", null).show();
        } else {
            // Empty phone text splits into one empty string, so the dialer opens with "tel:" and
            // no number.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneText.getText().toString().split(",")[0])));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page reloads each time the activity comes back to the front, such as after the
        // message or pay screen.
        loadDetail();
    }

    /**
     * 登录成功返回后继续之前的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 continues; 1025 reopens the message screen and 1024 adds the
        // favourite after login.
        if (256 == resultCode) {
            switch (requestCode) {
                case 1025:
                    Intent intent = new Intent(ErshouCarDetailActivity.this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                    break;
                case 1024:
                    addCollection();
                    break;
                default:
                    break;
            }
        }
    }
}
