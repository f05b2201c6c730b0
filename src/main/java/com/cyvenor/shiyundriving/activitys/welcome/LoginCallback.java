package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.net.callback.RequestCallback;
import com.yao.engine.util.PrefsUtil;
import com.yao.engine.util.SettingsUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements RequestCallback {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.hideLoading();
		try {
			JSONObject object = response.getJSONObject("result");
			PrefsUtil.putString("USERID", object.getString("uid"));
			PrefsUtil.putString("TOKEN", object.getString("token"));

			String username = object.getString("username");
			PrefsUtil.putString("USERNAME", username);
			SettingsUtil.putString("USERNAME", username);

			PrefsUtil.putString("NICKNAME", object.getString("nickname"));
			PrefsUtil.putString("USERPHOTO", object.getString("photo"));

			ToastUtil.show("登陆成功!");

			activity.finishWithResult();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("登陆失败!");
		}
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.hideLoading();

		if (response == null) {
			ToastUtil.show(msg);
		} else {
			try {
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
