/*
 * Handles the reply to an action on MyCollectionActivity. Success hides the loading dialog and
 * starts a pull-down refresh from code, so the list reloads from the server. Failure hides the
 * dialog and shows the server message without reloading.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class MyCollectionActionCallback implements JsonCallback {

	final MyCollectionActivity activity;

	MyCollectionActionCallback(MyCollectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		activity.refreshView.doPullRefreshing(true, 500);
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		ToastUtil.show(message);
	}

}
