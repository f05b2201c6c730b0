/*
 * Handles the login response. On success it stores the user's id, token, name, nickname and photo
 * in preferences and closes the login screen with a result. On failure it maps the server status
 * to a message. The loading dialog is dismissed first in both paths.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements JsonCallback {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		try {
			// Fields are stored one by one as they are read, so a missing field stops the sequence
			// part way. For example, with no "photo" the uid, token and names are already saved,
			// but the login-failed toast shows and the screen stays open.
			JSONObject object = response.getJSONObject("result");
			PreferenceUtil.put("USERID", object.getString("uid"));
			PreferenceUtil.put("TOKEN", object.getString("token"));

			String username = object.getString("username");
			PreferenceUtil.put("USERNAME", username);
			PreferenceUtil.put("USERNAME", username);

			PreferenceUtil.put("NICKNAME", object.getString("nickname"));
			PreferenceUtil.put("USERPHOTO", object.getString("photo"));

			ToastUtil.show("登陆成功!");

			activity.finishWithResult();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("登陆失败!");
		}
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.dismissLoading();

		// With no response body, the message passed in is shown as is.
		if (response == null) {
			ToastUtil.show(msg);
		} else {
			try {
				// Status "-200" shows a wrong-password toast and "-300" a no-such-user toast. An
				// empty, unknown or missing status gets the generic login failure.
				String status = response.getString("status");
				if (StringUtil.isEmpty(status)) {
					ToastUtil.show("登陆失败!");
				} else if (status.equals("-200")) {
					ToastUtil.show("密码错误!");
				} else if (status.equals("-300")) {
					ToastUtil.show("该用户不存在!");
				} else {
					ToastUtil.show("登陆失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("登陆失败!");
			}
		}
	}

}
