/*
 * Dialog button callback for ConfirmPayWeiZhangActivity whose only effect is to cancel the message
 * dialog, keeping the chosen photo.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.MessageDialog;
import com.cyvenor.shiyundriving.view.ButtonCallback;

class WeiZhangCancelListener implements ButtonCallback {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangCancelListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
	}

}
