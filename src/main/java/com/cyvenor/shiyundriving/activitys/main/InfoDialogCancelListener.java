/*
 * Handles a MessageDialog button press for OtherMapActivity by cancelling the dialog that raised
 * it.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

/**
 * The close button only cancels the dialog.
 */
class InfoDialogCancelListener implements ButtonCallback {
	final OtherMapActivity activity;

	InfoDialogCancelListener(OtherMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		// Acts on the dialog passed in, so one instance serves whichever dialog it is attached to.
		dialog.cancel();
	}
}
