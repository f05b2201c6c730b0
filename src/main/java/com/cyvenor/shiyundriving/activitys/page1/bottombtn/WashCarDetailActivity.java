/*
 * Shows one car-wash place's details and the actions on it. initView reads the place id from the
 * "ID" extra, binds the views and sends the infor/infor_detail request with
 * WashCarDetailLoadCallback; onRestart sends it again. drivedId, drivedPic, latitude, longitude
 * and type are not set in this class, but the actions here pass them on as they stand. The title
 * bar and collectButton go through onClick, while the annotated rows go through buttonClick.
 * Actions that need a login first open LoginActivity with a request code and resume in
 * onActivityResult.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WashCarDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Created empty in initView before initViews sends the detail request.
	 */
	ArrayList<String> photoUrls;
	SlideDrivedPhotoView photoView;
	TextView driveIdText;
	TextView titleText;
	TextView addressText;
	TextView phoneText;
	TextView introText;
	private TextView feeText;
	TextView feeDescText;
	TextView wordsCountText;
	TextView extraText;
	private ImageView collectIcon;
	private LinearLayout bottomBar;
	private LinearLayout reviewLayout;
	private Button collectButton;
	private Button payButton;
	/**
	 * The place id from the launching intent, sent in the detail request.
	 */
	String id;
	/**
	 * drivedId, not id, is what collection, messages, reviews and payment send.
	 */
	String drivedId;
	String drivedPic;
	String latitude;
	String longitude;
	String type;
	private LinearLayout commentLayout;
	private TextView priceText;
	private TextView scoreText;

	/** 初始化控件 */
	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTextSize(5, 18.0F);
		titleBar.setItemImage(5, R.drawable.share_icon);
		titleBar.setTitleText("洗车详情");
		titleBar.setItemImage(1, R.drawable.back_icon);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.getItemView(5).setOnClickListener(this);

		photoView = (SlideDrivedPhotoView) findViewById(R.id.photo_takeer);

		titleText = (TextView) findViewById(R.id.tv_drived_title);
		addressText = (TextView) findViewById(R.id.tv_address);
		phoneText = (TextView) findViewById(R.id.tv_tel);
		introText = (TextView) findViewById(R.id.tv_introduction);
		feeText = (TextView) findViewById(R.id.tv_fee);
		feeDescText = (TextView) findViewById(R.id.tv_fee_desc);
		wordsCountText = (TextView) findViewById(R.id.tv_words_count);
		extraText = (TextView) findViewById(R.id.tv_other_service);
		collectIcon = (ImageView) findViewById(R.id.collectImageView);
		priceText = (TextView) findViewById(R.id.tv_price);
		scoreText = (TextView) findViewById(R.id.tv_score);
		bottomBar = (LinearLayout) findViewById(R.id.bottomLinearLayout);
		reviewLayout = (LinearLayout) findViewById(R.id.reviewLayout);
		collectButton = (Button) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.payButton);
		commentLayout = (LinearLayout) findViewById(R.id.twoLayout);
		driveIdText = (TextView) findViewById(R.id.tv_drive_id);

		loadDetail();
		photoView
				.setOnClickItem(new WashCarDetailPhotoListener(this));
	}

	/** 获取洗车信息 */
	private void loadDetail() {
		JSONObject obj = new JSONObject();
		JSONObject main = new JSONObject();
		// If the intent had no ID, id is null and org.json's put leaves main without an id key.
		try {
			main.put("id", id);
			obj.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading("正在获取驾校详情");
		new ApiRequest().post("infor/infor_detail", obj,
				new WashCarDetailLoadCallback(this));
	}

	/** 添加收藏 */
	private void addCollection() {
		JSONObject obj = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// Collection sends drivedId with type "1". showLoading sits inside the try, so a
			// failed put shows the error toast without opening a dialog.
			main.put("id", drivedId);
			main.put("type", "1");
			obj.put("main", main);
			showLoading("正在添加收藏...");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("输入有误，请重新输入!");
			return;
		}
		new ApiRequest().post("user/add_collection", obj, new WashCarDetailCollectCallback(this));

	}

	/** 拨打电话 */
	private void callPhone() {
		// The phone text may hold several comma-separated numbers. Two or more show a picker with
		// only the first two, e.g. "a,b,c" lists a and b. A single number dials at once.
		if (phoneText.getText().toString().split(",").length > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("电话联系");
			builder.setItems(new String[] {
					phoneText.getText().toString().split(",")[0],
					phoneText.getText().toString().split(",")[1] },
					new WashCarDetailDialListener(this));
			builder.setNegativeButton("确定", null);
			builder.show();
		} else {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneText.getText().toString().split(",")[0]));
			startActivity(intent);
		}
	}

	/**
	 * Bound by ViewUtils.inject in initView. Both the phone image and the phone row lead to
	 * callPhone.
	 */
	@OnClick({ R.id.ll_introduction, R.id.ll_fee, R.id.ll_fee_desc,
			R.id.ll_words_count, R.id.twoLayout, R.id.payButton, R.id.ll_tel,
			R.id.ll_address,R.id.imageView2888 })
	public void buttonClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.imageView2888:
			callPhone();
			break;
		case R.id.ll_words_count:
			startActivity(new Intent(this, DrivedMessageListActivity.class).putExtra("DRIVEDID",
					drivedId));
			break;
		case R.id.ll_tel:
			callPhone();
			break;
		case R.id.ll_introduction:
			it = new Intent(this, DriveMessageShowActivity.class);
			it.putExtra("MESSAGE", introText.getText().toString());
			startActivity(it);
			break;
		case R.id.ll_fee:
			it = new Intent(this, DriveMessageShowActivity.class);
			it.putExtra("MESSAGE", feeText.getText().toString());
			startActivity(it);
			break;
		case R.id.ll_fee_desc:
			it = new Intent(this, DriveMessageShowActivity.class);
			it.putExtra("MESSAGE", feeDescText.getText().toString());
			startActivity(it);
			break;
		case R.id.twoLayout:
			startActivity(new Intent(this, DrivedDianPingListActivity.class)
					.putExtra("DRIVEDID", drivedId));
			break;
		case R.id.payButton:
			// An empty saved TOKEN means the user is not logged in. They go to login with request
			// code 1026, and onActivityResult opens the same payment screen if login returns 256.
			if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
				it = new Intent(this, LoginActivity.class);
				it.putExtra("IS", 3);
				startActivityForResult(it, 1026);
				return;
			}
			// Payment gets drivedId, the shown title, the joined price string drivedPic and type.
			it = new Intent(this, ConfirmPayOtherActivity.class);
			it.putExtra("DRIVEDID", drivedId);
			it.putExtra("NAME", titleText.getText().toString());
			it.putExtra("DRIVEDPIC", drivedPic);
			it.putExtra("TYPE", type);
			startActivity(it);
			break;
		case R.id.ll_address:
			// Route planning gets the stored coordinates as strings plus the shown title.
			it = new Intent(this, RoutePlanDrivedActivity.class);
			it.putExtra("LAT", latitude);
			it.putExtra("LON", longitude);
			it.putExtra("NAME", titleText.getText().toString());
			startActivity(it);
			break;

		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_wash_car_detail);
		// inject runs after setContentView so the annotated handlers can find their views.
		ViewUtils.inject(this);
		photoUrls = new ArrayList<String>();
		// id is read before initViews because initViews sends it in the detail request.
		id = getIntent().getStringExtra("ID");
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent it;
		// Only result code 256 resumes an action; the request code picks which one.
		if (resultCode == 256) {
			switch (requestCode) {
			// 1024 resumes adding to favourites.
			case 1024:
				addCollection();
				break;
			// 1025 resumes the message screen started from collectButton.
			case 1025:
				it = new Intent(this, LiuMessageActivity.class);
				it.putExtra("DRIVEDID", drivedId);
				startActivity(it);
				break;
			// 1026 resumes payment, with the same extras as the direct payButton path.
			case 1026:
				it = new Intent(this, ConfirmPayOtherActivity.class);
				it.putExtra("DRIVEDID", drivedId);
				it.putExtra("NAME", titleText.getText().toString());
				it.putExtra("DRIVEDPIC", drivedPic);
				it.putExtra("TYPE", type);
				startActivity(it);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		// right_btn and right_btn2 both open the share dialog.
		case R.id.right_btn:
			CarApp.showShareDialog();
			break;
		case R.id.collectButton:
			// collectButton opens LiuMessageActivity for drivedId. Without a saved TOKEN it asks
			// for login first with request code 1025.
			if (StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
				it = new Intent(this, LoginActivity.class);
				it.putExtra("IS", 2);
				startActivityForResult(it, 1025);
				return;
			}
			it = new Intent(this, LiuMessageActivity.class);
			it.putExtra("DRIVEDID", drivedId);
			startActivity(it);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn2:
			/**
			 * 显示分享对话框
			 */
			CarApp.showShareDialog();
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sends the detail request again, with its loading dialog, each time the screen comes back
		// after being stopped.
		loadDetail();
	}

}
