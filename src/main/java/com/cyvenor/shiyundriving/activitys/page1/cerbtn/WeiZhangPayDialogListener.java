/*
 * Sets the payment-way label and tag from the index picked in a two-item dialog. Any other index
 * changes nothing.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;

class WeiZhangPayDialogListener implements DialogInterface.OnClickListener {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangPayDialogListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0){// 支付宝支付
			activity.payWayText.setText("支付宝");
			// This tag holds the index itself, "0" for the first option and "1" for the second,
			// not the index plus one.
			activity.payWayText.setTag(which+"");
		} else if (which == 1){// 微信支付
			activity.payWayText.setText("微信支付");
			activity.payWayText.setTag(which+"");
		}
	}

}
