/*
 * Shows a fine-payment confirmation screen. initView reads the violation count, fine, service fee
 * and a prepared JSON body from the launching Intent, and shows the fine and fee with their total.
 * The user enters an ID number, contact name and phone, may attach one photo, and picks a payment
 * way. The pay button runs submitForm, which checks those fields, merges them into the Intent's
 * JSON under "main", and hands the result to uploadPayRequest. That method sends a multipart POST,
 * and WeiZhangUploadCallback receives the response. The picked photo's path is kept in photoView's
 * tag, which also controls whether the long-press delete dialog opens.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.Constants;
import com.yao.engine.activity.PhotoPickerActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPayWeiZhangActivity extends PhotoPickerActivity implements View.OnClickListener {
	/**
	 * Shows the optional photo. Its tag holds the picked file path, or null when no photo is
	 * chosen.
	 */
	ImageView photoView;
	@ViewInject(R.id.violationCountText)
	private TextView violationCountText;
	@ViewInject(R.id.fineText)
	private TextView fineText;
	@ViewInject(R.id.serviceFeeText)
	private TextView serviceFeeText;
	@ViewInject(R.id.totalText)
	private TextView totalText;
	@ViewInject(R.id.contactNameEdit)
	private EditText contactNameEdit;
	@ViewInject(R.id.contactPhoneEdit)
	private EditText contactPhoneEdit;
	/**
	 * This field is looked up with findViewById in initView instead of being injected like the
	 * fields around it.
	 */
	private EditText idNumberEdit;
	/**
	 * The tag holds the payment code sent as "payway": 1 for 支付宝, 2 for 微信支付.
	 */
	@ViewInject(R.id.payWayText)
	TextView payWayText;

	@OnClick({ R.id.payWayLayout, R.id.payButton })
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.payWayLayout:
			// Dialog item 0 becomes tag 1 and item 1 becomes tag 2. Here the tag is an Integer,
			// but initView sets the String "1". submitForm calls toString, so both send "1" or
			// "2".
			new AlertDialog.Builder(this).setTitle("支付方式").setItems(new String[] { "支付宝", "微信支付" }, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					payWayText.setText(which + 1 == 1 ? "支付宝" : "微信支付");
					payWayText.setTag(which + 1);
				}
			}).setNegativeButton("取消", null).show();
			break;

		case R.id.payButton:
			submitForm();
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_confirm_pay_weizhang);
		ViewUtils.inject(this);
		violationCountText.setText(getIntent().getStringExtra("JIGEWEIZHANG") + "个违章");
		fineAmount = getIntent().getStringExtra("DRIVEDPIC");
		serviceFee = getIntent().getStringExtra("FUWUFEI");
		postJsonStr = getIntent().getStringExtra("POSTJSONSTR");
		fineText.setText("¥" + fineAmount);
		serviceFeeText.setText("¥" + serviceFee);
		// Both extras must parse as whole numbers. For example, "200" and "30" show ¥230. A null
		// or decimal string makes parseInt throw.
		totalText.setText("¥" + (Integer.parseInt(fineAmount) + Integer.parseInt(serviceFee)));
		titleBar = (WXTitle) findViewById(R.id.title__main);
		titleBar.setTitleText("交罚款");
		titleBar.setItemImage(1, R.drawable.close_button_selector);
		titleBar.getItemView(1).setOnClickListener(this);
		payWayText.setText("支付宝");
		payWayText.setTag("1");
		idNumberEdit = (EditText) findViewById(R.id.idNumberEdit);
		photoView = (ImageView) findViewById(R.id.photoView);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickPhoto();
			}
		});
		photoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Deletion is offered only when a path is stored. Returning true consumes the long
				// press, so the click listener does not also open the picker.
				if (photoView.getTag() != null) {
					showDeleteDialog();
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only a view with id back_img finishes the activity. Any other id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		}
	}

	/**
	 * Asks before removing the photo. WeiZhangCancelListener and WeiZhangClearListener each get
	 * this activity. Any exception from show is printed, not rethrown.
	 */
	final void showDeleteDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setHeading("删除");
		dialog.setMessage("您确定要删除该照片？");
		dialog.setButtons("取  消", "确定", new WeiZhangCancelListener(this), new WeiZhangClearListener(this));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fine and fee strings from the Intent. initView shows each with ¥ and parses both to sum the
	 * total.
	 */
	private String fineAmount;
	private String serviceFee;
	/**
	 * JSON text from the Intent that becomes the "main" object. submitForm adds the user's fields
	 * to it.
	 */
	private String postJsonStr;

	private void submitForm() {
		String contactName = contactNameEdit.getText().toString();
		String contactPhone = contactPhoneEdit.getText().toString();
		String idNumber = idNumberEdit.getText().toString();
		// The checks run in this order, and only the first empty field is reported.
		if(StringUtil.isEmpty(idNumber)) {
			ToastUtil.show("请输入身份证!");
		} else if(StringUtil.isEmpty(contactName)) {
			ToastUtil.show("请输入联系人!");
		} else if(StringUtil.isEmpty(contactPhone)) {
			ToastUtil.show("请输入联系电话!");
		} else if(payWayText.getTag() == null) {
			ToastUtil.show("请选择支付方式");
		}  else {
			// The photo is optional; without one the path is empty and no file part is sent.
			String photoPath = photoView.getTag() == null ? "" :  photoView.getTag().toString();
			JSONObject param = new JSONObject();
			try {
				// If the Intent text is not a JSON object, the catch shows a toast and nothing is
				// sent.
				JSONObject main = new JSONObject(postJsonStr);
				main.put("name", contactName);
				main.put("phone", contactPhone);
				main.put("payway", payWayText.getTag().toString());
				main.put("idnumber", idNumber);
				param.put("main", main);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("数据异常"); 
				return;
			}
			// The outer object goes to CarApp.addExtendInfo before uploadPayRequest serializes it.
			CarApp.addExtendInfo(param);
			uploadPayRequest(param, photoPath);
		}
	}
	
	private void uploadPayRequest(JSONObject param, String photoPath) {
		RequestParams bodyParams = new RequestParams();
		// The whole JSON is sent as one form field named "param". The photo, when present, goes in
		// a separate "data" part.
		bodyParams.addBodyParameter("param", param.toString());
		if (photoPath.length() > 0) bodyParams.addBodyParameter("data", new File(photoPath), "image/*");
		// Posts to SERVER_URL plus infor/pay_weizhang. WeiZhangUploadCallback gets this activity
		// to handle the reply.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constants.SERVER_URL +"infor/pay_weizhang", bodyParams, new WeiZhangUploadCallback(this));
	}
 

	// 选择框修改图片
	@Override
	protected void onPhotosSelected(ArrayList<String> result) {
		// Only the first selected path is used. It replaces any earlier photo in both the image
		// and the tag.
		if (result == null || result.isEmpty()) {
			return;
		}
		ImageLoader.display(photoView, result.get(0));
		photoView.setTag(result.get(0));
	}
}
