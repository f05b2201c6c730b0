/*
 * Handles the reply to sending from LiuMessageActivity. Both outcomes hide the loading dialog
 * first. Success shows a toast and closes the activity; failure shows a fixed toast and keeps the
 * activity open.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class LiuMessageSendCallback implements JsonCallback {

	final LiuMessageActivity activity;

	LiuMessageSendCallback(LiuMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		ToastUtil.show("发送成功!");
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		ToastUtil.show("发送失败!");
	}

}
