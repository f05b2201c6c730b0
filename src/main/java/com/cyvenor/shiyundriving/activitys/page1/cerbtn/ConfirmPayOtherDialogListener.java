package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;

class ConfirmPayOtherDialogListener implements DialogInterface.OnClickListener {

	final ConfirmPayOtherActivity activity;
	ConfirmPayOtherDialogListener(ConfirmPayOtherActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tag keeps the pay-way code, the chosen index plus one ("1" or "2"). An index outside
		// these leaves the previous choice in place.
		if (which == 0) {// 支付宝支付
			activity.paywayText.setText("支付宝");
			activity.paywayText.setTag((which + 1) + "");
		} else if (which == 1) {// 微信支付
			activity.paywayText.setText("微信支付");
			activity.paywayText.setTag((which + 1) + "");
		}
	}

}
