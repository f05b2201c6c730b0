/*
 * Cancel callback for the remove dialog of FavoriteLogoAdapter; a click only cancels the dialog.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

/**
 * Closes the remove confirmation and leaves the favorite in place.
 */
class FavoriteLogoCancelListener implements ButtonCallback {
	final FavoriteLogoAdapter adapter;

	/**
	 * Keeps the adapter whose remove dialog this button belongs to.
	 */
	FavoriteLogoCancelListener(FavoriteLogoAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onButtonClick(MessageDialog dialog, View btn) {
		dialog.cancel();
	}

}
