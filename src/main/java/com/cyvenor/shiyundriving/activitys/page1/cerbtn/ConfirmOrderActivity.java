/*
 * Shows an existing order passed in through the "ORDERJSON", "ORDERID" and "PAYORDER" intent
 * extras, and lets the user pay it. The pay button hands the pay-order id to `AlipayManager`, with
 * a result listener that holds this activity. `payOrder` builds the confirmation body for
 * "infor/driving_comfirm_pay" from `orderId` and the order's payway.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.payment.AlipayManager;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView orderNoText, priceText, paywayText, nameText, phoneText;

	@ViewInject(R.id.button_pay)
	private Button payButton;

	/**
	 * `payOrderId` is what gets paid through Alipay, while `orderId` is what is displayed and sent
	 * in the confirmation.
	 */
	private String payOrderId, orderId;

	private JSONObject orderJson;

	@Override
	public void initView() {
		setContentView(R.layout.activity_page1_confirmorder);
		ViewUtils.inject(this);
		String orderJsonStr = getIntent().getStringExtra("ORDERJSON");
		orderId = getIntent().getStringExtra("ORDERID");
		payOrderId = getIntent().getStringExtra("PAYORDER");
		if (StringUtil.isEmpty(payOrderId)) {
			ToastUtil.show("订单信息错误");
			finish();
		}
		if (StringUtil.isEmpty(orderId)) {
			ToastUtil.show("订单信息错误");
			finish();
		}

		// Only this branch and the parse failure return early. A missing or unparseable order JSON
		// stops setup before any view is bound.
		if (StringUtil.isEmpty(orderJsonStr)) {
			ToastUtil.show("订单获取失败");
			finish();
			return;
		} else {
			try {
				orderJson = new JSONObject(orderJsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("订单获取失败");
				finish();
				return;
			}
		}

		titleBar = (WXTitle) findViewById(R.id.title_bar);
		titleBar.setItemImage(1, R.drawable.backbutton);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setTitleText("订单详情");

		orderNoText = (TextView) findViewById(R.id.text_orderno);
		priceText = (TextView) findViewById(R.id.text_price);
		paywayText = (TextView) findViewById(R.id.text_payway);
		nameText = (TextView) findViewById(R.id.text_name);
		phoneText = (TextView) findViewById(R.id.text_phone);
		phoneText.setOnClickListener(this);
		bindOrderInfo();
	}

	/**
	 * A payway of "1" shows Alipay and any other value shows WeChat Pay. The pay button shows only
	 * for order_status "1"; INVISIBLE keeps its layout space. A missing key throws at that field,
	 * leaving later fields and the button untouched.
	 */
	private void bindOrderInfo() {
		try {
			orderNoText.setText("" + orderId);
			priceText.setText("¥" + orderJson.getString("price"));
			paywayText.setText(orderJson.getString("payway").equals("1") ? "支付宝" : "微信支付");
			nameText.setText(orderJson.getString("name"));
			phoneText.setText(orderJson.getString("phone"));

			if ("1".equals(orderJson.getString("order_status"))) {
				payButton.setVisibility(View.VISIBLE);
			} else {
				payButton.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound through `ViewUtils.inject` in `initView` via the xUtils annotation, not through
	 * `onClick`.
	 */
	@OnClick(R.id.button_pay)
	public void buttonClick(View v) {
		switch ((v.getId())) {
		case R.id.button_pay: {
			new AlipayManager(this, new ConfirmOrderPayResultListener(this)).pay(payOrderId);
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left: {
			finish();
			break;
		}
		}
	}

	/**
	 * Marks the order paid with pay_status "1" and an empty payid. A JSON error here is only
	 * logged, and the request is still posted with whatever fields were set.
	 */
	protected void payOrder() {

		JSONObject js = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("orderid", orderId);
			main.put("pay_status", "1");
			main.put("payid", "");
			main.put("payway", orderJson.getString("payway"));
			js.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ApiRequest().post("infor/driving_comfirm_pay", js, new ConfirmOrderPayCallback(this));
	}
}
