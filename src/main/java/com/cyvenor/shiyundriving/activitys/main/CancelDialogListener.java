/*
 * Closes the dialog it was pressed in; NearbyPoiFragment uses it as the cancel button of the place
 * dialog, next to RoutePlanListener.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CancelDialogListener implements ButtonCallback {
	final NearbyPoiFragment owner;
	
	CancelDialogListener(final NearbyPoiFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick(MessageDialog diag, View view) {
		diag.cancel();
	}
}
