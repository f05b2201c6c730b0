/*
 * Dials whichever of the detail screen's listed numbers the user picks from a choice dialog.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ChangTirePhoneDialListener implements DialogInterface.OnClickListener {
    final ChangTireDetailActivity activity;

    ChangTirePhoneDialListener(ChangTireDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The phone text is split on commas and the tapped row index picks the entry, so with
        // "a,b" and which 1 it dials b; the dialog rows must keep the same order.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + activity.phoneView.getText().toString().split(",")[which]));
        activity.startActivity(intent);
    }
}
