/*
 * Opens the phone dialer with a number from WashCarDetailActivity's phoneText when a dialog choice
 * is tapped.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 洗车详情界面打电话事件监听
 */
class WashCarDetailDialListener implements DialogInterface.OnClickListener {
    final WashCarDetailActivity activity;

    WashCarDetailDialListener(WashCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // phoneText is split on commas and which indexes the parts; for example, "A,B" with which
        // 1 gives B.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneText.getText().toString().split(",")[which]));
        activity.startActivity(intent);
    }
}
