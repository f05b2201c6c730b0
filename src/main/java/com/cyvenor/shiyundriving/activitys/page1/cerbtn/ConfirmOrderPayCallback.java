/*
 * Handles the reply to a payment request from ConfirmOrderActivity. Both outcomes hide the loading
 * indicator and show a toast, and only success also closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class ConfirmOrderPayCallback implements JsonCallback {

	final ConfirmOrderActivity activity;
	ConfirmOrderPayCallback(ConfirmOrderActivity activity){
		this.activity=activity;
	}


	@Override
	public void onSuccess(JSONObject response) {
		ToastUtil.show("支付成功!");
		activity.dismissLoading();
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		ToastUtil.show("支付失败!");
	}

}
