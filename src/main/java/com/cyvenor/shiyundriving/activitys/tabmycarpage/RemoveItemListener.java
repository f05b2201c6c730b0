/*
 * Confirm-button handler that closes the dialog, removes the photo at the stored position from
 * AddMyCarActivity.imageUrls and redraws the photos through refreshPhotos.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class RemoveItemListener implements ButtonCallback {

	private final AddMyCarActivity activity;
	/**
	 * Index into imageUrls fixed when the dialog is created; the list must not change between
	 * showing the dialog and pressing the button.
	 */
	private final int position;

	RemoveItemListener(AddMyCarActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
		activity.imageUrls.remove(position);
		activity.refreshPhotos();
	}

}
