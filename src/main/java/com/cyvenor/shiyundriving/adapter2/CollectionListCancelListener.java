/*
 * Cancel-button callback for CollectionListAdapter's removal prompt. It only closes the dialog.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CollectionListCancelListener implements ButtonCallback {
	final CollectionListAdapter adapter;
	
	CollectionListCancelListener(CollectionListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		dialog.cancel();
	}

}
