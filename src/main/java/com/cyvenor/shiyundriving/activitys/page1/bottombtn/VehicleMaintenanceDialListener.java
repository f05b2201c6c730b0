/*
 * Opens the phone dialer with the number at the tapped dialog index, taken from
 * VehicleMaintenanceDetailActivity's phoneView.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 车辆维修打电话事件监听
 */
class VehicleMaintenanceDialListener implements DialogInterface.OnClickListener {

    final VehicleMaintenanceDetailActivity activity;

    VehicleMaintenanceDialListener(VehicleMaintenanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is split on commas and which selects the entry, so "A,B" with which 0 gives A.
        // ACTION_DIAL opens the dialer without calling.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneView.getText().toString().split(",")[which]));
        activity.startActivity(intent);
    }
}
