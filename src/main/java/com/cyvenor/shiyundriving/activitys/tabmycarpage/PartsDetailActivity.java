/*
 * Shows one auto-parts entry, fetched by the id passed in the launching intent's "ID" extra.
 * initView sets the layout, binds the annotated click handlers, reads the id and calls initViews,
 * which finds the views and sends the detail request. PartsDetailResponseHandler then writes
 * driveId, drivedPic, coordinates, texts and photo urls back into this activity's package-visible
 * fields. Those fields feed the click handlers, which open the message, comment, route, payment
 * and photo screens or dial the listed numbers. onActivityResult acts on request codes 1024 and
 * 1025 once the result code is 256.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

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

//汽车配件详情
public class PartsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives the raw photo array from the detail reply; taps on it go to
     * PartsDetailPhotoClickListener.
     */
    SlideDrivedPhotoView photoView;
    /**
     * Package-visible so the response handler can fill them; phoneView holds a comma-separated
     * list of numbers that callPhone and the dial listener split.
     */
    TextView titleView, addressView, phoneView, introView, feeView,
            countView;
    private TextView contactView, hintView, noteView, descView, linkView;
    private ImageView icon;
    private LinearLayout hintLayout, commentLayout, bottomLayout;
    private Button messageButton;
    /**
     * Kept as the strings from the reply and passed unchanged to the route screen.
     */
    String latitude;
    String longitude;
    /**
     * Holds the photo urls in the same order as the photo array, so a tapped slide position
     * indexes this list.
     */
    ArrayList<String> photoUrls;
    private Button payButton;
    /**
     * driveId comes from the reply's "id", not from the intent; drivedPic holds
     * "price#other_price", for example "120#0" when other_price is absent.
     */
    String driveId, drivedPic; //当前驾校id
    /**
     * Read from the intent and sent as main.id in every detail request.
     */
    String detailId;

    // 初始化控件
    private void initViews() {
        // Item 5 gets the back image, and items 1 and 5 both send their clicks to onClick.
        titleBar = (WXTitle) findViewById(R.id.top_title);
        titleBar.setItemImage(5, R.drawable.btn_back);
        titleBar.setTitleText("汽车配件详情");
        titleBar.setItemImage(1, R.drawable.ico_hzszc);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);

        photoView = (SlideDrivedPhotoView) findViewById(R.id.ll);
        titleView = (TextView) findViewById(R.id.textinfo);
        addressView = (TextView) findViewById(R.id.infocentent);
        phoneView = (TextView) findViewById(R.id.infotel);
        introView = (TextView) findViewById(R.id.infointro);
        descView = (TextView) findViewById(R.id.inforiliao);
        feeView = (TextView) findViewById(R.id.infofei);
        countView = (TextView) findViewById(R.id.infocomment);
        linkView = (TextView) findViewById(R.id.inforela);

        icon = (ImageView) findViewById(R.id.imgicon);
        contactView = (TextView) findViewById(R.id.txv_contact);
        hintView = (TextView) findViewById(R.id.txv_hint);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);

        messageButton = (Button) findViewById(R.id.btn_message);
        messageButton.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btn_pay);
        commentLayout = (LinearLayout) findViewById(R.id.rl_comment);

        noteView = (TextView) findViewById(R.id.txv_phone);

        // Needs detailId to be set already; initView does this before calling here.
        loadDetail();

        photoView.setOnClickItem(new PartsDetailPhotoClickListener(this));

    }

    //取得数据
    private void loadDetail() {
        // The body has the shape {"main":{"id":detailId}}; with a null detailId, org.json drops
        // the key and main goes out empty.
        JSONObject parameter = new JSONObject();
        JSONObject child = new JSONObject();
        try {
            child.put("id", detailId);
            parameter.put("main", child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The indicator stays until PartsDetailResponseHandler dismisses it, on success or on
        // failure.
        showLoading("正在获取驾校详情");
        ApiRequest http = new ApiRequest();
        http.post("infor/infor_detail", parameter,
                new PartsDetailResponseHandler(this));
    }

    //添加收藏
    private void addCollection() {
        // The body has the shape {"main":{"id":driveId,"type":"1"}}; driveId is set only once a
        // detail reply has arrived.
        JSONObject parameter = new JSONObject();
        JSONObject child = new JSONObject();
        try {
            child.put("id", driveId);
            child.put("type", "1");
            parameter.put("main", child);

            // Placed inside the try so that if building fails, the error toast shows and the
            // method returns with no spinner and no request.
            showLoading("正在添加收藏...");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }
        ApiRequest http = new ApiRequest();
        http.post("user/add_collection", parameter,
                new PartsCollectCallback(this));
    }

    //拨打电话
    private void callPhone() {
        // Only the first two numbers are offered, so "111,222,333" lists 111 and 222; a field with
        // no comma, even an empty one, gives one entry and goes straight to the dialer.
        String phone[] = phoneView.getText().toString().split(",");
        if (phone.length > 1) {
            new AlertDialog.Builder(PartsDetailActivity.this)
                    .setTitle("电话联系")
                    .setItems(
                            new String[]{phone[0], phone[1]},
                            new PartsDetailDialListener(this))
                    .setNegativeButton("确定", null).show();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phone[0]));
            startActivity(mIntent);
        }
    }

    /**
     * Bound by ViewUtils.inject in initView, separately from the title bar items and the message
     * button, which use onClick.
     */
    @OnClick(value = {R.id.txv_hzszc, R.id.txv_rbjy, R.id.txv_ynrt,
            R.id.infoline, R.id.rl_comment, R.id.btn_pay, R.id.txv_mobile,
            R.id.txv_address, R.id.btn_call})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.txv_mobile:
                callPhone();
                break;
            case R.id.txv_hzszc:
                Intent intent = new Intent(PartsDetailActivity.this,
                        DriveMessageShowActivity.class);
                // Each of the three text sections opens DriveMessageShowActivity with its view's
                // current text under "MESSAGE", so it shows what the last detail reply wrote.
                intent.putExtra("MESSAGE", introView.getText().toString());
                startActivity(intent);
                break;
            case R.id.txv_rbjy:
                Intent descIntent = new Intent(PartsDetailActivity.this,
                        DriveMessageShowActivity.class);
                descIntent.putExtra("MESSAGE", descView.getText().toString());
                startActivity(descIntent);
                break;
            case R.id.txv_ynrt:
                Intent feeIntent = new Intent(PartsDetailActivity.this,
                        DriveMessageShowActivity.class);
                feeIntent.putExtra("MESSAGE", feeView.getText().toString());
                startActivity(feeIntent);
                break;
            case R.id.rl_comment:
                Intent commentIntent = new Intent(PartsDetailActivity.this,
                        DrivedDianPingListActivity.class);
                commentIntent.putExtra("DRIVEDID", driveId);
                startActivity(commentIntent);
                break;
            case R.id.btn_pay:
                // A TOKEN preference that reads as empty means no login, so LoginActivity opens
                // with IS 3 and request code 1026, and the pay screen is not reached.
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent mIntent = new Intent(PartsDetailActivity.this,
                            LoginActivity.class);
                    mIntent.putExtra("IS", 3);
                    startActivityForResult(mIntent, 1026);
                    return;
                }

                Intent payIntent = new Intent(PartsDetailActivity.this,
                        ConfirmPayActivity.class);
                // The pay screen gets driveId, the title text and the "price#other_price" string
                // as DRIVEDPIC.
                payIntent.putExtra("DRIVEDID", driveId);
                payIntent.putExtra("DRIVENAME", titleView.getText().toString());
                payIntent.putExtra("DRIVEDPIC", drivedPic);
                startActivity(payIntent);
                break;
            case R.id.txv_address:
                Intent routeIntent = new Intent(PartsDetailActivity.this,
                        RoutePlanDrivedActivity.class);
                routeIntent.putExtra("LAT", latitude);
                routeIntent.putExtra("LON", longitude);
                routeIntent.putExtra("NAME", titleView.getText().toString());
                startActivity(routeIntent);
                break;
            case R.id.infoline:
                Intent messageListIntent = new Intent(PartsDetailActivity.this,
                        DrivedMessageListActivity.class);
                messageListIntent.putExtra("DRIVEDID", driveId);
                startActivity(messageListIntent);
                break;
            case R.id.btn_call:
                callPhone();
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_parts_detail);// 加载布局
        // Must follow setContentView, so the annotated buttonClick binds to views that exist.
        ViewUtils.inject(this);

        photoUrls = new ArrayList<String>();
        // Read before initViews, because initViews sends the detail request with it; photoUrls is
        // created first so the reply has a list to fill.
        detailId = getIntent().getStringExtra("ID");
        initViews(); // 初始化控件


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 acts: request 1024 then adds the collection, and 1025 opens the
        // message screen that the login check in onClick put off.
        if (resultCode == 256) {
            switch (requestCode) {
                case 1024:
                    addCollection();
                    break;
                case 1025:
                    Intent messageIntent = new Intent(PartsDetailActivity.this,
                            LiuMessageActivity.class);
                    messageIntent.putExtra("DRIVEDID", driveId);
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
            case R.id.btn_right:
                // This id and txv_rightall both open the same share dialog.
                CarApp.showShareDialog();
                break;
            case R.id.btn_message:
                // Same login check as pay, but with IS 2 and request code 1025, which
                // onActivityResult handles.
                if (StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
                    Intent mIntent = new Intent(PartsDetailActivity.this,
                            LoginActivity.class);
                    mIntent.putExtra("IS", 2);
                    startActivityForResult(mIntent, 1025);
                    return;
                }
                Intent messageIntent = new Intent(PartsDetailActivity.this,
                        LiuMessageActivity.class);
                messageIntent.putExtra("DRIVEDID", driveId);
                startActivity(messageIntent);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txv_rightall:
                CarApp.showShareDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail each time the activity restarts, showing the loading indicator again
        // and rewriting every field the reply fills.
        loadDetail();
    }
}
