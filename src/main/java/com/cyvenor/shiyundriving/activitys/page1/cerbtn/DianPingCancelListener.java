package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.CommonDialog;
import com.cyvenor.shiyundriving.view.OnDialogButtonClickListener;

class DianPingCancelListener implements OnDialogButtonClickListener {

	final DianPingActivity activity;
	DianPingCancelListener(DianPingActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onButtonClick(CommonDialog dialog, View view) {
		// This only dismisses the dialog, and photoPaths is left unchanged.
		dialog.cancel();
	}

}
