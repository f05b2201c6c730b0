/*
 * Implements ButtonCallback for the cancel button; the dialog passed into onButtonClick is the
 * only thing a click touches.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

/**
 * Cancel button of FavoritePhotoAdapter's remove dialog. It closes the dialog, removing nothing.
 */
class FavoritePhotoCancelListener implements ButtonCallback {
	final FavoritePhotoAdapter adapter;
	
	/**
	 * Keeps a reference to the owning FavoritePhotoAdapter.
	 */
	FavoritePhotoCancelListener(FavoritePhotoAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		dialog.cancel();
	}

}
