/*
 * Confirm button handler for a MyUserActivity dialog: it cancels the dialog first and then calls
 * the activity's logout method.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class MyUserLogoutListener implements ButtonCallback {

	final MyUserActivity activity;

	MyUserLogoutListener(MyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
		activity.logout();
	}

}
