/*
 * Dialog button handler that only cancels the MessageDialog. The DrivedMapActivity it holds is not
 * used by the click.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class MapDialogCancelListener implements ButtonCallback{
	
	final DrivedMapActivity activity;

	MapDialogCancelListener(DrivedMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog messageDialog, View view) {
		messageDialog.cancel();
	}
}
