/*
 * Opens the phone dialer for one of the comma-separated numbers held in the activity's phone text,
 * choosing the entry whose index matches the tapped dialog item.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AutoMobileDetailDialListener implements DialogInterface.OnClickListener {

    final AutoMobileDetailActivity activity;

    AutoMobileDetailDialListener(AutoMobileDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Dialog item i must line up with the comma order, so for text "123,456" and i = 1 the
        // dialer gets "tel:456".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + activity.phoneText.getText().toString().split(",")[i]));
        activity.startActivity(intent);
    }

}
