/*
 * Dialog button callback whose only action is to cancel the MessageDialog it is given, closing it
 * without touching the collection.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class CancelDialogListener implements ButtonCallback {

    final CollectionGradeAdapter adapter;

    CancelDialogListener(CollectionGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
    }
}
