/*
 * Click listener that closes DianPingActivity by finishing it when the attached view is tapped.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class DianPingCloseListener implements View.OnClickListener {

	final DianPingActivity activity;
	DianPingCloseListener(DianPingActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
