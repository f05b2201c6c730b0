/*
 * Opens the dialer with the number chosen from NewCarDetailActivity's phone dialog, picked by
 * index from the comma-separated text in phoneText.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打所选的电话号码
 */
class NewCarDialClickListener implements DialogInterface.OnClickListener {
    final NewCarDetailActivity activity;

    NewCarDialClickListener(NewCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the chosen item index. The dialog items must list the comma-separated phones in
        // the same order. ACTION_DIAL only fills the dialer.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + activity.phoneText.getText().toString()
                .split(",")[which]));
        // For example, "555,666" with which 0 opens the dialer with tel:555. Parts are not
        // trimmed, so spaces after commas stay in the number.
        activity.startActivity(intent);
    }
}
