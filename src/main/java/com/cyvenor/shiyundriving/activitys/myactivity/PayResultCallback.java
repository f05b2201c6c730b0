package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/**
 * Both outcomes close the dialog and refresh the list. The inflater's context must be a
 * MyOrderActivity, or the cast throws.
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
		((MyOrderActivity) activity.inflater.getContext()).refreshList();
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		ToastUtil.show("支付成功!");
		((BaseActivity)activity.inflater.getContext()).dismissLoading();
		((MyOrderActivity) activity.inflater.getContext()).refreshList();
	}

}
