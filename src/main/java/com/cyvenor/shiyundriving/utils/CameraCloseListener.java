/*
 * Click handler that closes the camera screen by finishing its activity.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class CameraCloseListener implements View.OnClickListener{
	final MyCameraActivity activity;

	CameraCloseListener(MyCameraActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
      activity.finish();
	}

}
