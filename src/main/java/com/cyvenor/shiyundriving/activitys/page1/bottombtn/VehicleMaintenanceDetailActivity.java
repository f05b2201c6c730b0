/*
 * Loads and shows one detail record whose id comes from the "ID" extra, by posting it to
 * infor/infor_detail on start and again on every restart. initView sets the layout, lets xUtils
 * bind the annotated buttonClick, reads the id and then runs initViews, which finds the views and
 * sends the first request. buttonClick and onClick route taps to dialing, navigation, text
 * screens, lists, payment, sharing and messaging. Ordering and the collect button check the stored
 * "TOKEN" first and send a user without one to login for a result. onActivityResult continues
 * after a successful login.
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
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayActivity;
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

public class VehicleMaintenanceDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * No method in this class assigns drivedId, drivedPic, latitude or longitude; the handlers
     * read them as they stand, and as fields they start null.
     */
    String drivedId, drivedPic;
    String vehicleId;
    SlideDrivedPhotoView photoSlider;
    TextView nameView;
    TextView typeView;
    TextView phoneView;
    TextView serviceView;
    TextView noteView;
    TextView timeView;
    /**
     * Created empty in initView before initViews runs; no method here adds to it.
     */
    ArrayList<String> photoUrls;
    String latitude;
    String longitude;
    private ImageView headerImage;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout subtitleLayout;
    private LinearLayout scoreLayout;
    private TextView scoreView;
    private Button collectButton;
    private Button orderButton;
    private LinearLayout commentLayout;
    private TextView detailView;
    private TextView priceView;

    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.box);
        titleBar.setTextSize(5, 18.0F);
        titleBar.setItemImage(5, R.drawable.share);
        titleBar.setTitleText("车辆保养详情");
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(this);

        // Item 5 shows the share image; its click reaches onClick, which opens the share dialog
        // for either the right_watch or the share id.
        titleBar.getItemView(5).setOnClickListener(this);

        photoSlider = (SlideDrivedPhotoView) findViewById(R.id.activity_mechanism_photo_slider);
        nameView = (TextView) findViewById(R.id.activity_mechanism_name);
        typeView = (TextView) findViewById(R.id.activity_mechanism_type);
        phoneView = (TextView) findViewById(R.id.activity_mechanism_phone);
        serviceView = (TextView) findViewById(R.id.activity_mechanism_service);
        detailView = (TextView) findViewById(R.id.activity_mechanism_content);
        noteView = (TextView) findViewById(R.id.activity_mechanism_note);
        timeView = (TextView) findViewById(R.id.activity_mechanism_time);
        scoreView = (TextView) findViewById(R.id.activity_mechanism_score_text);
        headerImage = (ImageView) findViewById(R.id.layout_order_content_header_image);
        titleView = (TextView) findViewById(R.id.layout_order_content_header_title);
        subtitleView = (TextView) findViewById(R.id.layout_order_content_header_sub_title);
        subtitleLayout = (LinearLayout) findViewById(R.id.layout_order_content_header_sub_title_layout);
        scoreLayout = (LinearLayout) findViewById(R.id.layout_order_content_comment_layout);
        collectButton = (Button) findViewById(R.id.layout_order_content_collect_button);
        // The collect button goes through onClick, not the annotated buttonClick, which is why its
        // id is absent from the @OnClick list.
        collectButton.setOnClickListener(this);
        orderButton = (Button) findViewById(R.id.layout_order_content_order_button);
        commentLayout = (LinearLayout) findViewById(R.id.activity_mechanism_score_layout);
        priceView = (TextView) findViewById(R.id.activity_mechanism_price);
        // The request is sent only after every view above is found; the photo listener is attached
        // after posting.
        loadDetail();

        photoSlider.setOnClickItem(new VehicleMaintenancePhotoListener(this));
    }

    private void loadDetail() {
        JSONObject params = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // With no "ID" extra vehicleId is null, and org.json drops a key put with a null
            // value, so the body becomes {"main":{}}.
            main.put("id", vehicleId);
            params.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading message appears before each post, including every reload from onRestart.
        showLoading("正在获取驾校详情");
        new ApiRequest().post("infor/infor_detail", params, new VehicleMaintenanceDetailLoadCallback(this));
    }

    /**
     * Reached only from onActivityResult with request code 1024 and result 256; it sends drivedId
     * with "type" "1".
     */
    private void addCollection() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            main.put("type", "1");
            object.put("main", main);
            // showLoading sits inside the try, so when building fails the toast is shown instead
            // and nothing is posted.
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }

        new ApiRequest().post("user/add_collection", object, new VehicleMaintenanceCollectCallback(this));
    }

    /**
     * xUtils wires these ids to this method when ViewUtils.inject runs in initView.
     */
    @OnClick(value = {R.id.activity_mechanism_service_layout,
            R.id.activity_mechanism_content_layout, R.id.activity_mechanism_note_layout,
            R.id.activity_mechanism_time_layout, R.id.activity_mechanism_score_layout,
            R.id.layout_order_content_order_button,
            R.id.activity_mechanism_navigation,
            R.id.activity_mechanism_phone_layout,
            R.id.layout_order_content_phone})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mechanism_phone_layout:
            case R.id.layout_order_content_phone:
                callPhone();
                break;
            case R.id.activity_mechanism_navigation:
                Intent intent = new Intent(this, RoutePlanDrivedActivity.class);
                // Coordinates go as strings and may be null; the name is whatever nameView shows
                // at tap time.
                intent.putExtra("LAT", latitude);
                intent.putExtra("LON", longitude);
                intent.putExtra("NAME", nameView.getText().toString());
                startActivity(intent);
                break;
            case R.id.activity_mechanism_service_layout:
                // The service, content and note rows each open the same message screen with their
                // own view's current text.
                Intent serviceIntent = new Intent(this, DriveMessageShowActivity.class);
                serviceIntent.putExtra("MESSAGE", serviceView.getText().toString());
                startActivity(serviceIntent);
                break;
            case R.id.activity_mechanism_content_layout:
                Intent contentIntent = new Intent(this, DriveMessageShowActivity.class);
                contentIntent.putExtra("MESSAGE", detailView.getText().toString());
                startActivity(contentIntent);
                break;
            case R.id.activity_mechanism_note_layout:
                Intent noteIntent = new Intent(this, DriveMessageShowActivity.class);
                noteIntent.putExtra("MESSAGE", noteView.getText().toString());
                startActivity(noteIntent);
                break;
            case R.id.activity_mechanism_time_layout:
                // The time and score rows hand drivedId to their list screens.
                Intent timeIntent = new Intent(this, DrivedMessageListActivity.class);
                timeIntent.putExtra("DRIVEDID", drivedId);
                startActivity(timeIntent);
                break;
            case R.id.activity_mechanism_score_layout:
                Intent scoreIntent = new Intent(this, DrivedDianPingListActivity.class);
                scoreIntent.putExtra("DRIVEDID", drivedId);
                startActivity(scoreIntent);
                break;
            case R.id.layout_order_content_order_button:
                // Prefixing "" turns the stored token into a String for the check; an empty token
                // is treated as logged out.
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("IS", 3);
                    // Login opens for a result with request code 1026 and "IS" 3.
                    startActivityForResult(loginIntent, 1026);
                } else {
                    // With a token, the payment screen gets the id, the shown name and the
                    // picture.
                    Intent goPayIntent = new Intent(this, ConfirmPayActivity.class);
                    goPayIntent.putExtra("DRIVEDID", drivedId);
                    goPayIntent.putExtra("DRIVENAME", nameView.getText().toString());
                    goPayIntent.putExtra("DRIVEDPIC", drivedPic);
                    startActivity(goPayIntent);
                }
                break;
        }
    }

    private void callPhone() {
        //如果手机号大于1
        if (phoneView.getText().toString().split(",").length > 1) {
            // Only the first two numbers are offered: "111,222,333" gives a dialog listing 111 and
            // 222, and the choice goes to the dial listener built with this activity.
            String[] phones = new String[]{phoneView.getText().toString().split(",")[0], phoneView.getText().toString().split(",")[1]};
            new AlertDialog.Builder(this).setTitle("电话联系").setItems(phones,
                    new VehicleMaintenanceDialListener(this)).setNegativeButton("确定", null).show();
        } else {
            // With one number, or empty text where split gives [""], the dialer opens with that
            // value after "tel:"; ACTION_DIAL fills in the number without placing the call.
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                    + phoneView.getText().toString().split(",")[0])));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vehicle_maintenance_detail);
        // Injection must follow setContentView so the annotated ids resolve to views in this
        // layout.
        ViewUtils.inject(this);
        photoUrls = new ArrayList<>();
        // This extra supplies the id sent with every detail request.
        vehicleId = getIntent().getStringExtra("ID");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 is acted on; any other result leaves the screen unchanged.
        if (resultCode == 256) {
            switch (requestCode) {
                case 1024:
                    addCollection();
                    break;
                // 1025 comes from the collect button's login path, so after login the user reaches
                // the same message screen a logged-in user opens directly.
                case 1025:
                    Intent messageIntent = new Intent(this, LiuMessageActivity.class);
                    messageIntent.putExtra("DRIVEDID", drivedId);
                    startActivity(messageIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_watch:
                CarApp.showShareDialog();
                break;
            case R.id.share:
                CarApp.showShareDialog();
                break;
            case R.id.layout_order_content_collect_button:
                // Same token check as the order button, but this login uses request code 1025 and
                // "IS" 2.
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("IS", 2);
                    startActivityForResult(loginIntent, 1025);
                } else {
                    Intent collectIntent = new Intent(this, LiuMessageActivity.class);
                    collectIntent.putExtra("DRIVEDID", drivedId);
                    startActivity(collectIntent);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the detail again whenever the activity restarts after being stopped, for example
        // on return from the payment or message screens, showing the loading message again.
        loadDetail();
    }
}
