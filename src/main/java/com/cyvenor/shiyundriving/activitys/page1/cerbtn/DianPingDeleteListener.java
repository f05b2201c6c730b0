/*
 * Confirm-button callback of a delete dialog that removes one photo from DianPingActivity's
 * photoPaths, by the index given at construction, and then redraws the photos.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.MessageDialog;
import com.cyvenor.shiyundriving.view.ButtonCallback;

class DianPingDeleteListener implements ButtonCallback {

	final DianPingActivity activity;
	final int position;
	DianPingDeleteListener(DianPingActivity activity,int position){
		this.activity=activity;
		this.position=position;
	}
	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
		activity.photoPaths.remove(position);
		activity.refreshPhotoViews();
	}

}
