package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;

class ConfirmPayDialogListener implements DialogInterface.OnClickListener {

	final ConfirmPayActivity activity;
	ConfirmPayDialogListener(ConfirmPayActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the list index. The tag stores the pay-way code, the index plus one ("1" or "2"),
		// and any other index leaves both text and tag unchanged.
		if (which == 0) {// 支付宝支付
			activity.paywayText.setText("支付宝");
			activity.paywayText.setTag((which + 1) + "");
		} else if (which == 1) {// 微信支付
			activity.paywayText.setText("微信支付");
			activity.paywayText.setTag((which + 1) + "");
		}
	}

}
