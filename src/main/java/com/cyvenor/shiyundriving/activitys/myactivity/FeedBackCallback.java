/*
 * Handles the server reply to a feedback submission for the FeedBackActivity it was built with.
 * Both outcomes hide the loading indicator and re-enable the submit button, but only success shows
 * a thank-you toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/** 提交意见反馈后回调类 */
class FeedBackCallback implements JsonCallback{
	final FeedBackActivity activity;
	FeedBackCallback(FeedBackActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		activity.submitButton.setEnabled(true);
		ToastUtil.show("您的宝贵意见我们已收到！");
		activity.finish();
	}
	@Override
	public void onFailure(JSONObject error, String msg) {
		// On failure the screen stays open with the button usable again, and the server's message
		// is toasted as given.
		activity.dismissLoading();
		activity.submitButton.setEnabled(true);
		ToastUtil.show(msg);
	}
}
