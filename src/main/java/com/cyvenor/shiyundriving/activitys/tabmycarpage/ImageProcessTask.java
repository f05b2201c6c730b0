/*
 * Builds the upload request for AddMyCarActivity on a background thread. onPreExecute shows a
 * loading message and disables title-bar item 5. doInBackground calls buildRequest. onPostExecute
 * hides the loading and re-enables item 5, then either passes the request to submitCar or toasts
 * activity.errorMessage when buildRequest returned null.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.os.AsyncTask;

import com.lidroid.xutils.http.RequestParams;
import com.yao.engine.util.ToastUtil;

class ImageProcessTask extends AsyncTask<String, Integer, RequestParams> {
	private final AddMyCarActivity activity;

	public ImageProcessTask(AddMyCarActivity activity) {
		this.activity = activity;
	}

	protected RequestParams processImages(String... paths) {
		return activity.buildRequest();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	protected void handleResult(RequestParams result) {
		activity.dismissLoading();
		activity.titleBar.getItemView(5).setEnabled(true);
		super.onPostExecute(result);
		if (result != null) {
			activity.submitCar(result);
		} else {
			ToastUtil.show(activity.errorMessage);
		}
	}

	@Override
	protected RequestParams doInBackground(String... params) {
		return processImages(params);
	}

	@Override
	protected void onPostExecute(RequestParams result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading("正在处理图片!");
		// Disabling item 5 keeps a second tap from starting another task until this one finishes.
		activity.titleBar.getItemView(5).setEnabled(false);
		super.onPreExecute();
	}
}
