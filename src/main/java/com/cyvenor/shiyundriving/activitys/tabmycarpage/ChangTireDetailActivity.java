/*
 * Shows the detail of one entry, fetched by posting the "ID" intent extra to infor/infor_detail,
 * and lets the user act on it. initView sets the layout, lets xUtils inject the annotated fields
 * and bind buttonClick, reads id, and then runs initViews. initViews looks up the remaining views
 * and calls loadDetail. The click handlers dial the listed phone numbers, start other screens with
 * drivedId, lat, lon, drivedPic and the shown name as extras, and show a share dialog. Actions
 * that need a login first check the TOKEN preference; with no token they start LoginActivity for a
 * result instead.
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
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class ChangTireDetailActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<String> photoUrls;
	SlideDrivedPhotoView photoSlider;

	private TextView titleText;
	private TextView subtitleText;

	TextView nameView;

	TextView priceView;

	TextView phoneView;

	TextView messageOneText;
	private TextView messageTwoText;

	TextView messageThreeText;

	String id;

	@ViewInject(R.id.tv_drivedname)
	TextView nameText;
	@ViewInject(R.id.tv_jiage)
	TextView priceText;
	@ViewInject(R.id.tv_lxrname)
	TextView contactNameText;
	@ViewInject(R.id.tv_chexingname)
	TextView carTypeText;
	@ViewInject(R.id.tv_pinpainame)
	TextView brandText;
	@ViewInject(R.id.tv_fuwunamename)
	TextView serviceText;
	@ViewInject(R.id.tv_enddate)
	TextView timeText;
	TextView addressText;
	String lat;
	String lon;
	private ImageView headerImage;
	TextView extraInfoText;
	private TextView remarkText;
	private LinearLayout remarkLayout;
	private Button payButton;
	private LinearLayout commentLayout;
	String drivedId;
	/**
	 * Sent as the DRIVEDPIC extra on payment, and stays "0" unless reassigned.
	 */
	String drivedPic = "0";
	private LinearLayout titleLayout;
	private Button navButton;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setItemImage(5, R.drawable.title_share);
		titleBar.setTitleText("换轮胎详情");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.getItemView(5).setOnClickListener(this);

		photoSlider = (SlideDrivedPhotoView) findViewById(R.id.photoslider);
		nameView = (TextView) findViewById(R.id.tv_name);
		priceView = (TextView) findViewById(R.id.tv_drivedprice);
		phoneView = (TextView) findViewById(R.id.tv_dianhua);
		messageOneText = (TextView) findViewById(R.id.tv_messageone);
		messageTwoText = (TextView) findViewById(R.id.tv_messagetwo);
		messageThreeText = (TextView) findViewById(R.id.tv_messagethree);
		extraInfoText = (TextView) findViewById(R.id.tv_extrainfo);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		headerImage = (ImageView) findViewById(R.id.iv_jiayouzhan_tu);
		titleText = (TextView) findViewById(R.id.titletext);
		subtitleText = (TextView) findViewById(R.id.subtitletext);
		titleLayout = (LinearLayout) findViewById(R.id.titlelayout);
		remarkLayout = (LinearLayout) findViewById(R.id.remarklayout);
		navButton = (Button) findViewById(R.id.navbutton);
		navButton.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.paybutton);
		commentLayout = (LinearLayout) findViewById(R.id.commetlayout);
		addressText = (TextView) findViewById(R.id.tv_drivedaddress);

		loadDetail();
		photoSlider.setOnClickItem(new ChangTireDetailPhotoListener(this));
	}

	/**
	 * 获取换轮胎详情信息
	 */
	private void loadDetail() {
		JSONObject json = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// id comes from the "ID" extra, read in initView before initViews runs. A null id
			// leaves "id" out of the body.
			main.put("id", id);
			json.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading("正在获取驾校详情");
		ApiRequest client = new ApiRequest();
		client.post("infor/infor_detail", json,
				new ChangTireDetailLoadCallback(this));
	}

	/**
	 * Posts drivedId with type "1" to user/add_collection. onActivityResult calls it when request
	 * 1024 comes back with result 256.
	 */
	private void addCollection() {
		JSONObject json = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("id", drivedId);
			main.put("type", "1");
			json.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("输入有误，请重新输入!");
			return;
		}
		showLoading("正在添加收藏...");
		ApiRequest client = new ApiRequest();
		client.post("user/add_collection", json,
				new ChangTireCollectCallback(this));
	}

	/**
	 * Splits the phone text on commas. With two or more parts, a dialog lists the first two,
	 * handled by ChangTirePhoneDialListener, so "111,222,333" offers 111 and 222 only. With one
	 * part, ACTION_DIAL opens the dialer with that number without placing the call. Empty text
	 * gives the URI "tel:" with no number.
	 */
	private void callPhone() {
		if (phoneView.getText().toString().split(",").length > 1) {
			new AlertDialog.Builder(this)
					.setTitle("电话联系")
					.setItems(
							new String[] {
									phoneView.getText().toString().split(",")[0],
									phoneView.getText().toString().split(",")[1] },
							new ChangTirePhoneDialListener(this))
					.setNegativeButton("确定", null).show();
		} else {
			this.startActivity(new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:"
							+ phoneView.getText().toString().split(",")[0])));
		}
	}

	/**
	 * xUtils binds this method to each id listed in the annotation during ViewUtils.inject. It is
	 * separate from onClick, which handles the views given setOnClickListener(this).
	 */
	@OnClick({ R.id.message_one_layout, R.id.message_two_layout, R.id.message_three_layout,
			R.id.message_list_layout, R.id.commetlayout, R.id.paybutton,
			R.id.tv_drivedphone, R.id.map_layout, R.id.call_layout })
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.message_one_layout:
			Intent message1Intent = new Intent(this,
					DriveMessageShowActivity.class);
			message1Intent.putExtra("MESSAGE", messageOneText.getText()
					.toString());
			startActivity(message1Intent);
			break;
		case R.id.message_two_layout:
			Intent message2Intent = new Intent(this,
					DriveMessageShowActivity.class);
			message2Intent.putExtra("MESSAGE", messageTwoText.getText()
					.toString());
			startActivity(message2Intent);
			break;
		case R.id.message_three_layout:
			Intent message3Intent = new Intent(this,
					DriveMessageShowActivity.class);
			message3Intent.putExtra("MESSAGE", messageThreeText.getText()
					.toString());
			startActivity(message3Intent);
			break;
		case R.id.message_list_layout:
			startActivity(new Intent(this,
					DrivedMessageListActivity.class).putExtra("DRIVEDID",
					drivedId));
			break;
		case R.id.commetlayout:
			startActivity(new Intent(this,
					DrivedDianPingListActivity.class).putExtra("DRIVEDID",
					drivedId));
			break;
		case R.id.paybutton:
			// Appending "" turns the stored value into a String so StringUtil.isEmpty can test it.
			// With no token, the user is sent to log in and the purchase screen is not started.
			if (StringUtil.isEmpty(PreferenceUtil
					.get("TOKEN", "")
					+ "")) {
				Intent loginIntent = new Intent(this,
						LoginActivity.class);
				// Uses request code 1026 and IS=3, while the navbutton login uses 1025 and IS=2.
				loginIntent.putExtra("IS", 3);
				startActivityForResult(loginIntent, 1026);
				return;
			}
			Intent confirmIntent = new Intent(this,
					ConfirmPayOtherActivity.class);
			confirmIntent.putExtra("DRIVEDID", drivedId);
			confirmIntent.putExtra("NAME", nameView.getText().toString());
			confirmIntent.putExtra("DRIVEDPIC", drivedPic);
			confirmIntent.putExtra("TYPE", "9");
			startActivity(confirmIntent);
			break;
		case R.id.tv_drivedphone:
		case R.id.call_layout:
			callPhone();
			break;
		case R.id.map_layout:
			Intent intent = new Intent(this,
					RoutePlanDrivedActivity.class);
			intent.putExtra("LAT", lat);
			intent.putExtra("LON", lon);
			intent.putExtra("NAME", nameView.getText().toString());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.tab_changtire_detail);
		// Must follow setContentView, because injection looks up the annotated views in the layout
		// that was just set.
		ViewUtils.inject(this);
		photoUrls = new ArrayList<String>();
		// Must be read before initViews, because initViews calls loadDetail, which sends this id.
		id = getIntent().getStringExtra("ID");
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 256 triggers follow-up work. Any other result, including a cancelled
		// login, is ignored.
		if (resultCode == 256) {
			switch (requestCode) {
			case 1024:
				addCollection();
				break;
			// 1025 is the code navbutton uses when a login is needed. After a 256 result, the
			// message screen opens with the same DRIVEDID extra as the logged-in path.
			case 1025:
				Intent messageIntent = new Intent(this,
						LiuMessageActivity.class);
				messageIntent.putExtra("DRIVEDID", drivedId);
				startActivity(messageIntent);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.iv_share:
			CarApp.showShareDialog();
			break;
		case R.id.navbutton:
			// Same TOKEN check as the pay button. Without a token, the message screen opens only
			// once login returns through onActivityResult.
			if (StringUtil.isEmpty(PreferenceUtil
					.get("TOKEN", "")
					+ "")) {
				Intent loginIntent = new Intent(this,
						LoginActivity.class);
				loginIntent.putExtra("IS", 2);
				startActivityForResult(loginIntent, 1025);
				return;
			}
			Intent liuIntent = new Intent(this, LiuMessageActivity.class);
			liuIntent.putExtra("DRIVEDID", drivedId);
			startActivity(liuIntent);
			break;
		case R.id.title_right:
			CarApp.showShareDialog();
			break;
		}
	}

	/**
	 * Android calls onRestart when the activity returns from the stopped state, for example after
	 * the pay or message screens. The detail is therefore fetched again each time the user comes
	 * back.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadDetail();
	}

}
