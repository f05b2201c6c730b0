/*
 * Confirm-button callback of the photo delete dialog. It closes the dialog and returns the photo
 * view to its empty state.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.cyvenor.shiyundriving.view.ButtonCallback;

class WeiZhangClearListener implements ButtonCallback {
	final ConfirmPayWeiZhangActivity activity;
	WeiZhangClearListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		dialog.cancel();
		// A null tag is how the click listeners see that no photo is chosen, so the next tap opens
		// the picker.
		activity.photoView.setTag(null);
		activity.photoView.setImageResource(R.drawable.icon_addpic_unfocused);
	}

}
