/*
 * Switch handler that turns the camera flash on when checked and off when unchecked.
 */
package com.cyvenor.shiyundriving.utils;

import android.hardware.Camera;
import android.widget.CompoundButton;

import com.yao.engine.util.ToastUtil;

class FlashToggleListener implements CompoundButton.OnCheckedChangeListener{
	final MyCameraActivity activity;
	FlashToggleListener(MyCameraActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// With no camera, a toast asks the user to check the app's permissions, and the switch
		// keeps whatever state the user gave it.
		if (activity.camera == null) {
			ToastUtil.show("相机不可用!请检查是否授权给应用程序权限！");
		} else if (isChecked) {
			// Parameters are read, changed and written back, because edits to the returned object
			// take effect only through setParameters.
			Camera.Parameters parameters = activity.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			activity.camera.setParameters(parameters);
		} else {
			Camera.Parameters parameters = activity.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			activity.camera.setParameters(parameters);
		}
	}

}
