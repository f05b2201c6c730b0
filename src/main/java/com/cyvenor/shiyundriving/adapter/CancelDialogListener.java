/*
 * Cancel-button callback for the remove-favorite dialog that CollectionAdapter builds. It only
 * closes the dialog and leaves the favorites list untouched.
 */
package com.cyvenor.shiyundriving.adapter;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CancelDialogListener implements ButtonCallback {

    final CollectionAdapter adapter;

    CancelDialogListener(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
    }
}
