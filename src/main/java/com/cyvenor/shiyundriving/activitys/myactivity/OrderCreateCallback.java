/*
 * Handles the reply to creating an order for WeizhangOrderActivity. The "result" string goes to
 * AlipayManager.pay, and a WeizhangPayResultListener that wraps this callback receives the
 * outcome. On failure it hides the loading dialog and shows a fixed error toast.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.cyvenor.shiyundriving.payment.AlipayManager;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback implements JsonCallback {

	final WeizhangOrderActivity activity;
	final JSONObject order;

	OrderCreateCallback(WeizhangOrderActivity activity, JSONObject order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String result = response.getString("result");
			// The context of the activity's inflater is cast to BaseActivity to build the manager,
			// so that context must be a BaseActivity or the cast throws.
			AlipayManager alipay = new AlipayManager(
					(BaseActivity) activity.inflater.getContext(),
					new WeizhangPayResultListener(this));
			alipay.pay(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		((BaseActivity)activity.inflater.getContext()).dismissLoading();
		ToastUtil.show("生成订单失败!");
	}

}
