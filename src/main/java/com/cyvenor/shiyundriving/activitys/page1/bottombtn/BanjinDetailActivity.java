/*
 * Shows one sheet-metal and paint provider's detail screen. initView reads the "ID" extra, binds
 * the views and posts that id to infor/infor_detail, and the load callback is handed this
 * activity. Clicks on the info rows, map, phone, comment, message and pay controls open other
 * screens, carrying drivedId, lat, lon, the shown name or drivedPic. Paying and leaving a message
 * first check for a stored TOKEN; without one, the login screen is started for a result, and
 * onActivityResult continues when it returns 256. The detail is posted again each time the
 * activity restarts.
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

/**
 * 钣金喷漆详情Activity
 */
public class BanjinDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 照片展示
     */
    SlideDrivedPhotoView photoView;
    /**
     * 服务商姓名，地址，电话
     */
    TextView nameText, addressText, phoneText;
    /**
     * 服务保障信息
     */
    TextView messageOne, messageThree, typeText;
    private TextView messageTwo, codeText;

    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;

    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;

    private LinearLayout commentLayout;
    private Button messageButton;
    private Button payButton;

    private TextView distanceText;

    ArrayList<String> photoUrls;

    /**
     * Coordinates passed unchanged, as strings, in the LAT and LON extras to the route screen when
     * the map row is tapped.
     */
    String lat;
    String lon;

    String id;
    /**
     * drivedId goes out as DRIVEDID to the message, comment and pay screens, and as "id" in the
     * collection request; drivedPic goes only to the pay screen.
     */
    String drivedId, drivedPic;

    @Override
    public void initView() {
        setContentView(R.layout.activity_banjin_detail);
        // Binds the @OnClick handler buttonClick. It has to follow setContentView so that the
        // annotated ids exist in the inflated layout.
        ViewUtils.inject(this);

        photoUrls = new ArrayList<String>();

        // Read before initViews because initViews ends by calling loadDetail, which posts this id.
        // A missing extra leaves id null, and JSONObject.put with a null value stores no "id" key
        // at all.
        id = getIntent().getStringExtra("ID");

        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        titleBar = (WXTitle)this.findViewById(R.id.title);
        // Item 5 gets the share icon and item 1 the back arrow; both report to onClick, which
        // switches on the clicked view's id.
        titleBar.setItemImage(5, R.drawable.title_share);
        titleBar.setTitleText("钣金喷漆详情");
        titleBar.setItemImage(1, R.drawable.title_bar_back);

        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);

        photoView = (SlideDrivedPhotoView) findViewById(R.id.photoslider);
        nameText = (TextView) findViewById(R.id.tv_name);
        addressText = (TextView) findViewById(R.id.tv_drivedaddress);
        phoneText = (TextView) findViewById(R.id.tv_dianhua);
        messageOne = (TextView) findViewById(R.id.tv_messageone);
        messageTwo = (TextView) findViewById(R.id.tv_messagetwo);
        messageThree = (TextView) findViewById(R.id.tv_messagethree);
        typeText = (TextView) findViewById(R.id.tv_infoone);
        codeText = (TextView) findViewById(R.id.tv_infotwo);

        imageView = (ImageView) findViewById(R.id.iv_jiayouzhan_tu);
        titleView = (TextView) findViewById(R.id.titletext);
        subtitleView = (TextView) findViewById(R.id.subtitletext);
        contentLayout = (LinearLayout) findViewById(R.id.titlelayout);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        // Only this button and the title items are sent to onClick; the pay button and the info
        // rows reach buttonClick through the @OnClick binding.
        messageButton = (Button) findViewById(R.id.navbutton);
        messageButton.setOnClickListener(this);

        payButton = (Button) findViewById(R.id.paybutton);

        commentLayout = (LinearLayout) findViewById(R.id.commetlayout);

        distanceText = (TextView) findViewById(R.id.distance_text);

        loadDetail();

        photoView.setOnClickItem(new BanjinPhotoClickListener(this));
    }

    /**
     * 加载钣金详情
     */
    private void loadDetail() {
        // Request body has the shape {"main":{"id":<id>}}. The loading indicator is shown before
        // the post, and the response goes to BanjinDetailLoadCallback with this activity.
        JSONObject pJson = new JSONObject();
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("id", id);
            pJson.put("main", mJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading("正在获取驾校详情");
        new ApiRequest().post("infor/infor_detail", pJson, new BanjinDetailLoadCallback(this));
    }

    /*
     * 收藏
     */
    private void addCollection(){
        // Body is {"main":{"id":drivedId,"type":"1"}}. The loading indicator is shown inside the
        // try, so if building the JSON fails the user sees only the toast and nothing is posted.
        JSONObject pJson = new JSONObject();
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("id", drivedId);
            mJson.put("type", "1");
            pJson.put("main", mJson);
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }
        new ApiRequest().post("user/add_collection", pJson, new BanjinCollectCallback(this));
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Numbers in the phone text are comma-separated. With two or more parts, a dialog lists
        // only the first two: "111,222,333" offers 111 and 222. Otherwise the dialer opens with
        // the first part. Empty text splits into one empty element, so the dialer opens with no
        // number.
        if(phoneText.getText().toString().split(",").length>1){
            new AlertDialog.Builder(BanjinDetailActivity.this)
                    .setTitle("电话联系")
                    .setItems(new String[]{phoneText.getText().toString().split(",")[0],phoneText.getText().toString().split(",")[1]},
                            new BanjinDetailDialListener(this))
                    .setNegativeButton("确定", null)
                    .show();
        }else{
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneText.getText().toString().split(",")[0]));
            startActivity(intent);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick(value = {R.id.message_one_layout, R.id.message_two_layout, R.id.message_three_layout,
            R.id.message_list_layout, R.id.commetlayout, R.id.paybutton,
            R.id.tv_drivedphone, R.id.map_layout, R.id.call_layout})
    public void buttonClick(View v) {
        // Views are matched by id. The two phone views share callPhone, and each of the three info
        // rows passes its own text as MESSAGE to the same display screen.
        switch (v.getId()) {
            case R.id.message_one_layout:
                Intent intent1 = new Intent(BanjinDetailActivity.this, DriveMessageShowActivity.class);
                intent1.putExtra("MESSAGE", messageOne.getText().toString());
                startActivity(intent1);
                break;
            case R.id.message_two_layout:
                Intent intent2 = new Intent(BanjinDetailActivity.this, DriveMessageShowActivity.class);
                intent2.putExtra("MESSAGE", messageTwo.getText().toString());
                startActivity(intent2);
                break;
            case R.id.message_three_layout:
                Intent intent3 = new Intent(BanjinDetailActivity.this, DriveMessageShowActivity.class);
                intent3.putExtra("MESSAGE", messageThree.getText().toString());
                startActivity(intent3);
                break;
            case R.id.message_list_layout:
                startActivity(new Intent(BanjinDetailActivity.this, DrivedMessageListActivity.class).putExtra("DRIVEDID", drivedId));
                break;
            case R.id.paybutton:
                // An empty stored TOKEN counts as logged out. Login then starts with IS 3 under
                // request code 1026, for which onActivityResult has no case.
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    Intent intent = new Intent(BanjinDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 3);
                    startActivityForResult(intent, 1026);
                } else {
                    Intent intent = new Intent(BanjinDetailActivity.this, ConfirmPayActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    intent.putExtra("DRIVENAME", nameText.getText().toString());
                    intent.putExtra("DRIVEDPIC", drivedPic);
                    startActivity(intent);
                }
                break;
            case R.id.commetlayout:
                startActivity(new Intent(BanjinDetailActivity.this, DrivedDianPingListActivity.class).putExtra("DRIVEDID", drivedId));
                break;
            case R.id.map_layout:
                Intent intent = new Intent(this, RoutePlanDrivedActivity.class);
                intent.putExtra("LAT", lat);
                intent.putExtra("LON", lon);
                intent.putExtra("NAME", nameText.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_drivedphone:
                callPhone();
                break;
            case R.id.call_layout:
                callPhone();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 continues. 1025 comes from the message button's login path and
        // opens the message screen, 1024 runs addCollection, and any other request code is
        // ignored.
        if (resultCode == 256) {
            switch (requestCode) {
                case 1025:
                    Intent intent = new Intent(BanjinDetailActivity.this, LiuMessageActivity.class);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both title ids open the same share dialog.
            case R.id.title_other:
                CarApp.showShareDialog();
                break;
            case R.id.title_right:
                CarApp.showShareDialog();
                break;
            case R.id.navbutton:
                // Same login check as pay. Without a TOKEN, login starts with IS 2 under 1025, so
                // onActivityResult can open the message screen afterwards; with one, the screen
                // opens directly.
                if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    Intent intent = new Intent(BanjinDetailActivity.this, LoginActivity.class);
                    intent.putExtra("IS", 2);
                    startActivityForResult(intent, 1025);
                } else {
                    Intent intent = new Intent(BanjinDetailActivity.this, LiuMessageActivity.class);
                    intent.putExtra("DRIVEDID", drivedId);
                    startActivity(intent);
                }
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posts the detail again whenever the activity comes back from being stopped, for example
        // after the login, pay or message screens.
        loadDetail();
    }
}
