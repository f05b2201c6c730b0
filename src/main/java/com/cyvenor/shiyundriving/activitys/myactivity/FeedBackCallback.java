package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.net.api.ApiCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/** 提交意见反馈后回调类 */
class FeedBackCallback implements ApiCallback{
	final FeedBackActivity activity;
	FeedBackCallback(FeedBackActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(JSONObject result) {
		activity.hideLoading();
		activity.submitButton.setEnabled(true);
		ToastUtil.show("您的宝贵意见我们已收到！");
		activity.finish();
	}
	@Override
	public void onFailure(JSONObject error, String msg) {
		activity.hideLoading();
		activity.submitButton.setEnabled(true);
		ToastUtil.show("");
	}
}
