/*
 * Builds the review request off the main thread and then sends it. The button is disabled while
 * the work runs, and sendComment is called only for a non-null request.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.os.AsyncTask;

import com.lidroid.xutils.http.RequestParams;

class DianPingUploadTask extends AsyncTask<String, Void, RequestParams>{

	final DianPingActivity activity;
	public DianPingUploadTask(DianPingActivity activity){
		this.activity=activity;
	}
	@Override
	protected RequestParams doInBackground(String... params) {
		return activity.buildCommentRequest();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(RequestParams result) {
		activity.dismissLoading();
		activity.submitButton.setEnabled(true);
		super.onPostExecute(result);
		if(result!=null){
			activity.sendComment(result);
		}
	}
	@Override
	protected void onPreExecute() {
		activity.showLoading("正在处理图片!");
		// With the button disabled, a second tap can't start another task while this one is still
		// running.
		activity.submitButton.setEnabled(false);
		super.onPreExecute();
	}
	
}
