/*
 * Shows one order, passed as a JSON string in the ORDER intent extra, and offers the next action
 * its order_status allows. initView parses the extra and closes the screen if it is empty or
 * malformed; bindOrderDetails then fills the views and sets the pay button's label, color and tag
 * from the status. A pay button click goes to handleOrderAction, which reads the same status again
 * to fetch payment parameters, show a QR code or open the review screen. The refund button posts a
 * refund request. Server replies are handled by separate callback objects that receive this
 * activity.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DianPingActivity;
import com.cyvenor.shiyundriving.view.QrCodeDialog;
import com.yao.engine.image.CircleImageView;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor") public class OrederDetailsActivity extends com.yao.engine.activity.BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.logoImage) private CircleImageView logoImage;
	@ViewInject(R.id.infoNameText) private TextView infoNameText;
	@ViewInject(R.id.payButton) private TextView payButton;
	@ViewInject(R.id.refundButton) private TextView refundButton;
	@ViewInject(R.id.orderIdText) private TextView orderIdText;
	@ViewInject(R.id.nameText) private TextView nameText;
	@ViewInject(R.id.phoneText) private TextView phoneText;
	@ViewInject(R.id.priceText) private TextView priceText;
	@ViewInject(R.id.payWayText) private TextView payWayText;
	@ViewInject(R.id.payStatusText) private TextView payStatusText;

	/**
	 * Parsed order, set once in initView. The button listeners are only registered after parsing
	 * succeeds, so the click handlers always see it set.
	 */
	private JSONObject order;

	/**
	 * Posts the order id as {main:{orderid}} to fetch payment parameters; OrderPayCallback
	 * receives this activity and the full order. If orderid is missing, the error is only printed
	 * and the request is still sent, with no main object.
	 */
	private void requestPayParam(JSONObject order){
		JSONObject jo=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("orderid", order.getString("orderid"));
			jo.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		showLoading("");
		ApiRequest driveing = new ApiRequest();
		driveing.post("infor/get_order_pay_param", jo,new OrderPayCallback(this,order));
	}
	/**
	 * Copies the order fields into the views and styles the pay button by order_status. Statuses 0
	 * and 2 also change its background, and 1 stores the order id as its tag and reveals the
	 * refund button. Statuses 3 and 5 change only the text, and other values leave the button as
	 * laid out. A missing field throws JSONException, which stops binding at that field.
	 */
	@SuppressLint("ResourceAsColor") private void bindOrderDetails(){
		try {
			orderIdText.setText(order.getString("orderid"));
			priceText.setText(order.getString("price"));
			payWayText.setText(order.getString("payway").equals("1")?"":"");
			nameText.setText(order.getString("name"));
			phoneText.setText(order.getString("phone"));
			payStatusText.setText(order.getString("pay_status").equals("1")?"":"");
			com.yao.engine.image.ImageLoader.display(logoImage, order.getString("logo"));
			infoNameText.setText(order.getString("info_name"));
			String status = order.getString("order_status");
			if(status.equals("0")){
				payButton.setText("");
				payButton.setBackgroundColor(R.color.FF02B7F3);
			}else if(status.equals("1")){
				// The tag is what handleOrderAction reads for the QR code, so the status-1
				// branches there and here must stay in step.
				String orderid =""+order.getString("orderid");
				payButton.setTag(orderid);
				payButton.setText("");
				refundButton.setVisibility(View.VISIBLE);
				payButton.setBackgroundColor(R.color.FF49D6AB);
			}else if(status.equals("2")){
				payButton.setText("");
				payButton.setBackgroundColor(R.color.FFA8BC08);
			}else if(status.equals("3")){
				payButton.setText("");
			}else if(status.equals("5")){
				payButton.setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Registered outside the try, so the buttons respond even when a field failed to bind.
		payButton.setOnClickListener(this);
		refundButton.setOnClickListener(this);
	}
	/**
	 * Dispatches a pay button click on the current order_status. Status 0 requests payment
	 * parameters, and 1 shows a QR code for the order id stored as the button tag by
	 * bindOrderDetails. Status 2 opens the review screen with the whole order as the ORDER extra;
	 * 3, 5 and other values do nothing.
	 */
	private void handleOrderAction(){
		try {
			String status = order.getString("order_status");
			if(status.equals("0")){
				requestPayParam(order);
			}else if(status.equals("1")){
				String orderid =(String) payButton.getTag();
				new QrCodeDialog(OrederDetailsActivity.this).showQrCode(orderid);
			}else if(status.equals("2")){
				Intent intent = new Intent(OrederDetailsActivity.this,DianPingActivity.class);
				intent.putExtra("ORDER", order.toString());
				startActivity(intent);
			}else if(status.equals("3")){
			}else if(status.equals("5")){
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posts {main:{orderid}} to the refund endpoint behind a loading message; OrderRefundCallback
	 * handles the reply.
	 */
	protected void refundOrder(String orderid) {
		JSONObject jo=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("orderid", orderid);
			jo.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		showLoading("正在申请退款...");
		ApiRequest driveing = new ApiRequest();
		driveing.post("user/order_refund", jo,new OrderRefundCallback(this));
	}

	/**
	 * Builds a confirmation marking pay_status 1 and payway 1 with a blank payid, and posts it
	 * without a loading indicator; PaySuccessCallback gets the reply. It is protected, so other
	 * classes in the package can call it.
	 */
	protected void confirmPay(String orderid){
		JSONObject jo=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("orderid", orderid);
			main.put("pay_status", "1");
			main.put("payid", "");
			main.put("payway", "1");
			jo.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ApiRequest driveing = new ApiRequest();
		driveing.post("infor/driving_comfirm_pay", jo,new PaySuccessCallback(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_oreder_details1);
		ViewUtils.inject(this);

		// An empty or unparsable extra toasts and finishes. Each return keeps bindOrderDetails
		// from running on a null order.
		String orderJson = getIntent().getStringExtra("ORDER");
		if(StringUtil.isEmpty(orderJson)){
			ToastUtil.show("");
			finish();
			return;
		}else{
			try {
				order = new JSONObject(orderJson);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("");
				finish();
				return;
			}
		}

		titleBar = (WXTitle) findViewById(R.id.maintitle);
		titleBar.setItemImage(1, R.drawable.nav_back);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setTitleText("");

		// Binding runs last, after the views are injected and the order parsed.
		bindOrderDetails();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headLeft:
			finish();
			break;
		case R.id.payButton:
			handleOrderAction();
			break;
		case R.id.refundButton:
			try {
				refundOrder(order.getString("orderid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
