/*
 * Dialog button handler for AddMyCarActivity that only cancels the MessageDialog, so pressing it
 * changes no activity data, unlike RemoveItemListener.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CancelDialogListener implements ButtonCallback {

	private final AddMyCarActivity activity;
	

	CancelDialogListener(AddMyCarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();

	}

}
