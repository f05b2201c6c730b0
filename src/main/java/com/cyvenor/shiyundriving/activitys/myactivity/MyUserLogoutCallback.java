/*
 * Handles the reply to MyUserActivity's logout request. On success it hides the loading dialog,
 * clears all stored preferences, closes the activity and opens LoginActivity. On failure it hides
 * the dialog and shows the server message, leaving the preferences in place.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.content.Intent;

import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class MyUserLogoutCallback implements JsonCallback {

	final MyUserActivity activity;

	MyUserLogoutCallback(MyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		// Preferences are cleared only after the server confirms, so a failed request keeps the
		// local data.
		PreferenceUtil.clear();
		activity.finish();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		activity.dismissLoading();
		ToastUtil.show(message);
	}

}
