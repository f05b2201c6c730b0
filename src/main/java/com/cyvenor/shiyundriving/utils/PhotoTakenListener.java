/*
 * Picture callback that hands the captured image bytes to a new SavePhotoTask, so the saving runs
 * in the background.
 */
package com.cyvenor.shiyundriving.utils;

import android.hardware.Camera;

class PhotoTakenListener implements Camera.PictureCallback{
	final MyCameraActivity activity;

	PhotoTakenListener(MyCameraActivity activity) {
		this.activity=activity;
		
	}
	

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		new SavePhotoTask(activity,data).execute("");
		
	}
}
