/*
 * Reports a payment outcome for WeizhangOrderActivity with a success or failure toast and starts a
 * pull-down reload of its list from code in both cases.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/**
 * Both outcomes close the dialog and refresh this violation order's list.
 */
class PayResultCallback implements JsonCallback {

	final WeizhangOrderActivity activity;

	PayResultCallback(WeizhangOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		ToastUtil.show("支付成功!");
		((BaseActivity)activity.inflater.getContext()).dismissLoading();
		activity.refreshListView.doPullRefreshing(true, 500);
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		ToastUtil.show("支付失败!");
		((BaseActivity)activity.inflater.getContext()).dismissLoading();
		activity.refreshListView.doPullRefreshing(true, 500);
	}

}
