package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.CommonDialog;
import com.cyvenor.shiyundriving.view.OnDialogButtonClickListener;

class WeiZhangCancelListener implements OnDialogButtonClickListener {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangCancelListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onButtonClick(CommonDialog dialog, View view) {
		// This only dismisses the dialog. The photo and its path tag stay as they were.
		dialog.cancel();
	}

}
