/*
 * Shows the detail page of one shop. On start it posts the "ID" extra to the detail endpoint and
 * hands the reply to NewCarDetailCallback, and it posts again on every onRestart. Clicks go to two
 * handlers. onClick serves the title bar and the message button. buttonClick is bound through its
 * @OnClick annotation by ViewUtils.inject, and it opens the text, comment, map, message-list and
 * payment screens or starts a call. Actions that need a login check the stored TOKEN first. If it
 * is empty they open LoginActivity for a result, and onActivityResult resumes the action when the
 * result code is 256.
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

/** 
 * 4s店详情
 * */
public class NewCarDetailActivity extends BaseActivity implements View.OnClickListener{
	
	SlideDrivedPhotoView photoView;
	
	TextView nameText;
	
	TextView addressText;
	
	private TextView distanceText;
	
	TextView phoneText;
	
	TextView descText;
	
	private TextView featureText;
	
	TextView feeText;
	
	TextView messageCountText;
	
	private TextView dianPingCountText;
	
	private LinearLayout actionLayout;	
	
	private Button messageButton;
	
	private LinearLayout contactLayout;
	
	private LinearLayout commentLayout;
	
	private ImageView headerImage;
	
	private TextView priceText;
	
	private TextView timeText;
	
	private Button payButton;
	
	/**
	 * Nothing in this class assigns these four. The click handlers pass on whatever value they
	 * hold, null included, as intent extras.
	 */
	String drivedId,latitude,longitude,drivedPic;
	
	ArrayList<String> imageUrls;
	/**
	 * This is the id sent in the detail request, taken from the "ID" extra. It is separate from
	 * drivedId, which is what the message, comment and payment screens receive.
	 */
	String driveSchoolId;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_newcar_detail);
		// Injection must come after setContentView, so that the ids listed on buttonClick can be
		// found in the inflated layout.
		ViewUtils.inject(this);
		imageUrls = new ArrayList<String>();
		// This is null when the extra is absent, and JSONObject.put with a null value then leaves
		// "id" out of the request.
		driveSchoolId = this.getIntent().getStringExtra("ID");
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		
		case R.id.navbutton:
			// Prefixing "" turns the stored value into a String for the emptiness check. With no
			// token, the login screen opens with request code 1025, and onActivityResult opens the
			// message screen afterwards.
			if(StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
				Intent intent = new Intent(NewCarDetailActivity.this, LoginActivity.class);
				intent.putExtra("IS", 2);
				startActivityForResult(intent, 1025);
			} else {
				Intent intent = new Intent(this, LiuMessageActivity.class);
				intent.putExtra("DRIVEDID", drivedId);
				this.startActivity(intent);
			}
			
			break;
		// title_other and title_right both open the same share dialog.
		case R.id.title_other:
			CarApp.showShareDialog();
			break;
		case R.id.title_right:
			CarApp.showShareDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化试图
	 * */
	private void initViews() {
		titleBar = (WXTitle)findViewById(R.id.title);
		titleBar.setTextSize(5, 18.0F);
		titleBar.setTextSize(4, 18.0F);
		titleBar.setItemImage(5, R.drawable.title_share);
		titleBar.setTitleText("4s店详情");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		// Items 1, 4 and 5 all use this activity as listener, and onClick tells them apart by view
		// id.
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.getItemView(5).setOnClickListener(this);
		titleBar.getItemView(4).setOnClickListener(this);
		
		photoView = (SlideDrivedPhotoView)findViewById(R.id.photoslider);
		nameText = (TextView)findViewById(R.id.tv_name);
		addressText = (TextView)findViewById(R.id.tv_drivedaddress);
		
		phoneText = (TextView)findViewById(R.id.tv_dianhua);
		descText = (TextView)findViewById(R.id.tv_messageone);
		
		featureText = (TextView)findViewById(R.id.tv_messagetwo);
		feeText = (TextView)findViewById(R.id.tv_messagethree);
		messageCountText= (TextView)findViewById(R.id.tv_infoone);
		dianPingCountText = (TextView)findViewById(R.id.tv_infotwo);
		headerImage = (ImageView)findViewById(R.id.iv_jiayouzhan_tu);
		priceText = (TextView)findViewById(R.id.titletext);
		timeText = (TextView)findViewById(R.id.subtitletext);
		contactLayout = (LinearLayout)findViewById(R.id.titlelayout);
		actionLayout = (LinearLayout)findViewById(R.id.button_layout);
		messageButton = (Button)findViewById(R.id.navbutton);
		messageButton.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.paybutton);
		commentLayout = (LinearLayout)findViewById(R.id.commetlayout);
		distanceText = (TextView)findViewById(R.id.distance_text);
		
		// The request is posted before the slider's click listener is attached below, and its
		// reply goes to NewCarDetailCallback.
		loadDetail();
		
		photoView.setOnClickItem(new NewCarPhotoClickListener(this));
	}
	
	/**
	 * 加载详情数据
	 * */
	private void loadDetail() {
		JSONObject requestJSON = new JSONObject();
		JSONObject dataJSON = new JSONObject();
		try {
			// The request body has the shape {"main":{"id":driveSchoolId}}.
			dataJSON.put("id", driveSchoolId);
			
			requestJSON.put("main", dataJSON);
		} catch (JSONException e) {
			// A JSONException is only logged here, and the request is still posted.
			e.printStackTrace();
		}
		showLoading("正在获取驾校详情");
		new ApiRequest().post("infor/infor_detail", requestJSON, new NewCarDetailCallback(this));
	}
	
	/**
	 * 添加收藏
	 * */
	private void addCollection() {
		JSONObject requestJSON = new JSONObject();
		JSONObject dataJSON = new JSONObject();
		try {
			dataJSON.put("id", drivedId);
			// The type is always sent as "1".
			dataJSON.put("type", "1");
			requestJSON.put("main", dataJSON);
			showLoading("正在添加收藏...");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("输入有误，请重新输入!");
			// showLoading sits after the puts, so a failed build neither shows the loading text
			// nor posts the request.
			return;
		}
		new ApiRequest().post("user/add_collection", requestJSON, new NewCarCollectCallback(this));
		
	}
	
	/**
	 * 拨打电话
	 * */
	private void callPhone() {
		// The phone text may hold several numbers separated by commas. With "A,B" or more, a
		// dialog offers only the first two. With one number, or an empty text (split gives [""]),
		// the dialer opens with the first part, which can be just "tel:".
		if(phoneText.getText().toString().split(",").length > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("电话联系").setItems(new String[]{phoneText.getText().toString().split(",")[0], phoneText.getText().toString().split(",")[1]}, new NewCarDialClickListener(this));
			builder.setNegativeButton("确定", null);
			builder.show();
		} else {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString().split(",")[0])));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 256 resumes an action. Any other code leaves the deferred action
		// undone.
		if(resultCode == 256) {
			switch (requestCode) {
			// 1024 resumes adding a favourite, and 1025 resumes opening the message screen that
			// onClick deferred until login.
			case 1024:
				addCollection();
				break;
			case 1025:
				Intent intent = new Intent(this, LiuMessageActivity.class);
				intent.putExtra("DRIVEDID", drivedId);
				this.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
	/** 
	 * 点击事件监听
	 * */
	@OnClick(value = {R.id.message_one_layout, R.id.message_two_layout, R.id.message_three_layout, R.id.message_list_layout, R.id.commetlayout, R.id.paybutton, R.id.tv_drivedphone, R.id.map_layout, R.id.call_layout})
	public void buttonClick(View v) {
		switch (v.getId()) {
		// The phone number text and the call row both lead to callPhone.
		case R.id.tv_drivedphone:
			callPhone();
			break;
		case R.id.call_layout:
			callPhone();
			break;
		// The three message rows open the same viewer, and each passes the full text of its own
		// TextView.
		case R.id.message_one_layout:
			Intent descIntent = new Intent(this, DriveMessageShowActivity.class);
			descIntent.putExtra("MESSAGE", descText.getText().toString());
			this.startActivity(descIntent);
			break;
		case R.id.message_two_layout:
			Intent featureIntent = new Intent(this, DriveMessageShowActivity.class);
			featureIntent.putExtra("MESSAGE", featureText.getText().toString());
			this.startActivity(featureIntent);
			break;
		case R.id.message_three_layout:
			Intent feeIntent = new Intent(this, DriveMessageShowActivity.class);
			feeIntent.putExtra("MESSAGE", feeText.getText().toString());
			this.startActivity(feeIntent);
			break;
		case R.id.commetlayout:
			startActivity(new Intent(this, DrivedDianPingListActivity.class).putExtra("DRIVEDID", drivedId));
			break;
		case R.id.map_layout:
			// LAT and LON go out as strings. RoutePlanDrivedActivity parses them with
			// Double.parseDouble, so they must hold numeric text.
			Intent routeIntent = new Intent(this, RoutePlanDrivedActivity.class);
			routeIntent.putExtra("LAT", latitude);
			routeIntent.putExtra("LON", longitude);
			routeIntent.putExtra("NAME", nameText.getText().toString());
			startActivity(routeIntent);
			break;
			
		case R.id.message_list_layout:
			Intent messageIntent = new Intent(this, DrivedMessageListActivity.class).putExtra("DRIVEDID", drivedId);
			startActivity(messageIntent);
			break;
		case R.id.paybutton:
			// This is the same login gate as the message button, but it uses IS 3 and request code
			// 1026.
			if(StringUtil.isEmpty("" + PreferenceUtil.get("TOKEN", ""))) {
				Intent intent = new Intent(NewCarDetailActivity.this, LoginActivity.class);
				intent.putExtra("IS", 3);
				startActivityForResult(intent, 1026);
			}else{
				Intent intent = new Intent(this, ConfirmPayActivity.class);
				intent.putExtra("DRIVEDID", drivedId);
				intent.putExtra("DRIVENAME", nameText.getText().toString());
				intent.putExtra("DRIVEDPIC", drivedPic);
				startActivity(intent);
			}
			
			break;	
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return to this screen posts the detail request again, so the page refreshes after
		// any screen it opened is closed.
		loadDetail();
	}
}
