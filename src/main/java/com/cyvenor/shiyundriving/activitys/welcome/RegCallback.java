/*
 * Handles the registration response. Success stores the entered username and password in
 * preferences and closes the screen. Failure maps the server status to a message. The loading
 * dialog is dismissed in both paths.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegCallback implements JsonCallback {

	final RegActivity activity;
	final String username;
	final String password;

	RegCallback(RegActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();

		ToastUtil.show("注册成功!");
		// The stored values are the ones typed into the form and captured at construction, not
		// values taken from the response.
		PreferenceUtil.put("USERNAME", username);
		PreferenceUtil.put("PASSWORD", password);
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.dismissLoading();

		if (response == null) {
			ToastUtil.show(msg);
		} else {
			try {
				// "201" shows account-already-registered and "300" wrong-verification-code. Any
				// other status, including a missing one, shows the generic registration failure.
				String status = response.getString("status");
				if (StringUtil.isEmpty(status)) {
					ToastUtil.show("注册失败!");
				} else if (status.equals("201")) {
					ToastUtil.show("账号已被注册!");
				} else if (status.equals("300")) {
					ToastUtil.show("验证码错误!");
				} else {
					ToastUtil.show("注册失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("注册失败!");
			}
		}
	}

}
