/*
 * Handles the reply to a payment request from OrederDetailsActivity. It hides the loading dialog,
 * reads the "result" string and passes it to AlipayManager.pay. The order given to the constructor
 * stays with this callback. On failure it hides the dialog and shows a fixed toast.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.cyvenor.shiyundriving.payment.AlipayManager;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPayCallback implements JsonCallback {

	final OrederDetailsActivity activity;
	final JSONObject order;

	OrderPayCallback(OrederDetailsActivity activity, JSONObject order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// The dialog is hidden before parsing, so it closes even when "result" is missing and
			// only the stack trace is printed.
			activity.dismissLoading();
			String result = response.getString("result");
			// The payment outcome is handled by OrderPayResultListener, which is given this callback.
			AlipayManager alipay = new AlipayManager(activity, new OrderPayResultListener(this));
			alipay.pay(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		ToastUtil.show("生成订单失败!");
	}

}
