/*
 * Dialog button handler that only cancels the MessageDialog it was pressed in and leaves
 * MyUserActivity unchanged.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class MyUserCancelListener implements ButtonCallback {

	final MyUserActivity activity;

	MyUserCancelListener(MyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
	}

}
