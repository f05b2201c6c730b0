/*
 * Click handler that closes the DriveMessageShowActivity it was built with by calling finish,
 * whichever view was clicked.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class DriveMessageCloseListener implements android.view.View.OnClickListener{
	
	final DriveMessageShowActivity activity;

	DriveMessageCloseListener(DriveMessageShowActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
