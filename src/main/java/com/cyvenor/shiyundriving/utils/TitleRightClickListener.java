/*
 * Forwards every click to the given MyCameraActivity's takePhoto.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener{
	final MyCameraActivity activity;

	TitleRightClickListener(MyCameraActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// takePhoto does nothing while the camera is not open.
		activity.takePhoto();
	}
}
