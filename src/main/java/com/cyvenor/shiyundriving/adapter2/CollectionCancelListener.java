/*
 * Cancel-button callback for CollectionAdapter's removal prompt. It only closes the dialog and
 * does not read the stored adapter.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CollectionCancelListener implements ButtonCallback {
	final CollectionAdapter adapter;
	
	CollectionCancelListener(CollectionAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		dialog.cancel();
	}

}
