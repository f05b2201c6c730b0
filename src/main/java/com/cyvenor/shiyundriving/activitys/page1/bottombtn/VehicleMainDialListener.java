/*
 * Opens the phone dialer with one of the numbers shown in phoneView when a choice in a dialog is
 * tapped.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 详情界面打电话事件监听
 */
class VehicleMainDialListener implements DialogInterface.OnClickListener {
    final VehiclemainDetailActivity activity;

    VehicleMainDialListener(VehiclemainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // phoneView holds comma-separated numbers and which picks one, so "A,B" with which 1 gives
        // B. ACTION_DIAL only opens the dialer and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneView.getText().toString().split(",")[which]));
        activity.startActivity(intent);
    }
}
