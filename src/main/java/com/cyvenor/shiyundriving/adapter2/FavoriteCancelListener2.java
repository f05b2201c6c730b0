package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

/**
 * Cancel button of FavoritePhotoAdapter's remove dialog. It closes the dialog, removing nothing.
 */
class FavoriteCancelListener2 implements ButtonCallback {
	final FavoritePhotoAdapter adapter;
	
	FavoriteCancelListener2(FavoritePhotoAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		dialog.cancel();
	}

}
