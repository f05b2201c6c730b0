/*
 * Dialog button callback for DianPingActivity whose only effect is to cancel the message dialog,
 * leaving the photo list as it was.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.MessageDialog;
import com.cyvenor.shiyundriving.view.ButtonCallback;

class DianPingCancelListener implements ButtonCallback {

	final DianPingActivity activity;
	DianPingCancelListener(DianPingActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
	}

}
