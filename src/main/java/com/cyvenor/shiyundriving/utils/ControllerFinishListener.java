/*
 * Click handler that closes the controller screen by finishing its activity when the attached view
 * is clicked.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class ControllerFinishListener implements View.OnClickListener{
	
	final ControllerActivity activity;

	ControllerFinishListener(ControllerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
