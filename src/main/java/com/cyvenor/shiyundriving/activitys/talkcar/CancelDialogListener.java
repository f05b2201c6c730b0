/*
 * Cancel-button callback for the delete-photo dialog that SendMessageActivity builds: it only
 * cancels the dialog, so photoPaths and the photo slots stay as they were.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CancelDialogListener implements ButtonCallback {
    final SendMessageActivity activity;

    CancelDialogListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog messagedialog, View view) {
        messagedialog.cancel();
    }
}
