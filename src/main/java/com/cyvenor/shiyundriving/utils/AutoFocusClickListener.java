/*
 * Click handler that asks the activity's camera to auto-focus; when the camera is null the click
 * does nothing.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class AutoFocusClickListener implements View.OnClickListener{
	final MyCameraActivity activity;
	
	AutoFocusClickListener(MyCameraActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// The focus result goes to focusCallback.
		if (activity.camera != null) {
			activity.camera.autoFocus(activity.focusCallback);
		}
	}
}
