/*
 * Each tap of the submit button starts a new DianPingUploadTask, and its background step ignores
 * the empty argument.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class DianPingSubmitClickListener implements View.OnClickListener {

	final DianPingActivity activity;
	DianPingSubmitClickListener(DianPingActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		new DianPingUploadTask(activity).execute("");
	}

}
