/*
 * Handles the order-creation reply for ConfirmPayOtherActivity. A reply that parses sends the
 * order JSON, order id and pay string on to ConfirmOrderActivity and closes this screen, and a
 * failed request only shows a toast.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmPayOtherOrderCallback implements JsonCallback {

	final ConfirmPayOtherActivity activity;
	final JSONObject orderJson;
	ConfirmPayOtherOrderCallback(ConfirmPayOtherActivity activity,JSONObject orderJson){
		this.activity=activity;
		this.orderJson=orderJson;
	}


	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		try {
			// If result, orderid or pay_str is absent, a JSONException is thrown, the catch below
			// shows a parse toast, and the screen stays open.
			JSONObject json = result.getJSONObject("result");
			Intent intent = new Intent(activity, ConfirmOrderActivity.class);
			intent.putExtra("ORDERJSON", orderJson.toString());
			intent.putExtra("ORDERID", json.getString("orderid"));
			intent.putExtra("PAYORDER", json.getString("pay_str"));
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("json解析异常");
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		activity.dismissLoading();
		ToastUtil.show("生成订单失败!");
	}

}
