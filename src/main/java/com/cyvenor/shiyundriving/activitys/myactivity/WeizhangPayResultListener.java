/*
 * Handles the payment outcome after an order is created. The loading indicator it dismisses
 * belongs to the activity reached through the owner's inflater context, not to this listener.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.cyvenor.shiyundriving.payment.PayResultListener;
import com.yao.engine.activity.BaseActivity;

import org.json.JSONException;

class WeizhangPayResultListener implements PayResultListener {

	final OrderCreateCallback owner;

	WeizhangPayResultListener(OrderCreateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPayResult(int result) {
		// Only code 1 goes on to confirmPay with the order's orderid, and the dialog is not closed
		// here on that path. All other codes just close it.
		switch (result) {
		case -1:
			((BaseActivity)owner.activity.inflater.getContext()).dismissLoading();
			break;
		case 0:
			((BaseActivity)owner.activity.inflater.getContext()).dismissLoading();
			break;
		case 1:
			try {
				// If orderid is missing, the exception is only logged and no confirmation goes
				// out.
				owner.activity.confirmPay(owner.order.getString("orderid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			((BaseActivity)owner.activity.inflater.getContext()).dismissLoading();
			break;
		}
	}

}
