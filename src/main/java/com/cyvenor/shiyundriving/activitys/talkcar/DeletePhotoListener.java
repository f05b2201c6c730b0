/*
 * Confirm-button callback for the delete-photo dialog: it closes the dialog, removes the path at
 * the captured index from photoPaths, then redraws the three photo slots.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class DeletePhotoListener implements ButtonCallback {
    final int position;
    final SendMessageActivity activity;

    DeletePhotoListener(SendMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(MessageDialog messagedialog, View view) {
        messagedialog.cancel();
        // The index was range-checked by confirmDeletePhoto before the dialog opened.
        activity.photoPaths.remove(position);
        activity.refreshPhotoViews();
    }
}
