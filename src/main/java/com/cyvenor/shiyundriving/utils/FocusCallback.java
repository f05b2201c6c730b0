/*
 * Bridges focusing and shooting: only a successful focus leads to takePhoto, and a failed focus
 * shoots nothing and shows no message.
 */
package com.cyvenor.shiyundriving.utils;

import android.hardware.Camera;

/**
 * 
 	自动对焦回调，对焦成功后拍照
 
 */
public final class FocusCallback implements Camera.AutoFocusCallback{
	final MyCameraActivity activity;

	public FocusCallback(MyCameraActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if(success){
			activity.takePhoto();
		}
	}
}
