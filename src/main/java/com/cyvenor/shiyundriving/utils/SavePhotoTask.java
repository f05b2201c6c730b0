/*
 * Saves one captured photo off the UI thread. onPreExecute shows a loading message, doInBackground
 * runs the activity's savePicture, and onPostExecute hides the loading and shows the outcome in a
 * toast.
 */
package com.cyvenor.shiyundriving.utils;

import android.os.AsyncTask;

import com.yao.engine.util.ToastUtil;

class SavePhotoTask extends AsyncTask<String,String,Boolean>{

	final MyCameraActivity activity;

	/**
	 * Raw image bytes handed over by the picture callback.
	 */
	private byte[] photoData=null;

	public SavePhotoTask(MyCameraActivity activity,byte[] photoData) {
		this.activity=activity;
		this.photoData=photoData;
	}


	@Override
	protected Boolean doInBackground(String... params) {
		return saveInBackground(params);
	}

	private Boolean saveInBackground(String... params) {
		// The string parameters are ignored, and the result is whatever savePicture returns.
		return (MyCameraActivity.savePicture(activity, photoData));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	private void showResult(Boolean result) {
		activity.dismissLoading();
		if(result){
			ToastUtil.show("照片已成功保存至相册");
		}else{
			// On failure the toast shows the activity's statusMessage text.
			ToastUtil.show(activity.statusMessage);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading("正在处理图片!");
		super.onPreExecute();
	}





}
