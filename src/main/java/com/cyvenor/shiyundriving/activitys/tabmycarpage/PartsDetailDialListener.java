/*
 * Opens the dialer with the number picked in PartsDetailActivity's phone dialog.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PartsDetailDialListener implements DialogInterface.OnClickListener {
	private final PartsDetailActivity activity;

	PartsDetailDialListener(PartsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// "which" indexes the comma-separated numbers in phoneView. For example, "111,222" with
		// which 1 dials 222. ACTION_DIAL only opens the dialer.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+activity.phoneView.getText().toString().split(",")[which]));
		// A which at or past the number of parts throws ArrayIndexOutOfBoundsException, so the
		// dialog items must come from this same phoneView text.
		activity.startActivity(dialIntent);
	}
	
}
