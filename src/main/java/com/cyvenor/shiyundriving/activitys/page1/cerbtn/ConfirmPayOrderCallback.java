/*
 * Handles the server reply after ConfirmPayActivity asks to create an order. On success it takes
 * the order id and pay string from the reply's result object and hands them, with the original
 * order JSON, to ConfirmOrderActivity, then closes the current screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmPayOrderCallback implements JsonCallback {

	final ConfirmPayActivity activity;
	final JSONObject orderJson;
	ConfirmPayOrderCallback(ConfirmPayActivity activity,JSONObject orderJson){
		this.activity=activity;
		this.orderJson=orderJson;
	}


	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		try {
			// If result, orderid or pay_str is missing, getter throws, so the next screen is not
			// opened and this one stays open.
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
