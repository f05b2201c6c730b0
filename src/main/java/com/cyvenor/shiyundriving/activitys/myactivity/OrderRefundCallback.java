/*
 * Handles the reply to a refund request from OrederDetailsActivity. Success shows a toast and
 * closes the activity. Failure hides the loading dialog and shows either the passed message or a
 * fixed retry toast.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class OrderRefundCallback implements JsonCallback {

	final OrederDetailsActivity activity;

	OrderRefundCallback(OrederDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		ToastUtil.show("申请退款成功");
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		// With no JSON body the passed message is shown as is; when a body exists, the fixed text
		// is shown instead.
		if (response == null) {
			ToastUtil.show(message);
		} else {
			ToastUtil.show("申请退款失败，请重试!");
		}
	}

}
