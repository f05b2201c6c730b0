/*
 * Dialog button handler that only cancels the MessageDialog it was pressed in. The parking-lot
 * screen is left unchanged.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class FindParkLotCancelListener implements ButtonCallback {

    final FindParkLotActivity activity;

    FindParkLotCancelListener(FindParkLotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
    }

}
