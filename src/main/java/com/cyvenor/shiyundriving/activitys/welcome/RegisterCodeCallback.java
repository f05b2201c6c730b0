/*
 * Reports the outcome of a verification-code request on RegActivity. isEmail picks email or phone
 * wording in the success toast, and the server's status code picks the failure toast.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeCallback implements JsonCallback {

	final RegActivity activity;
	final boolean isEmail;

	RegisterCodeCallback(RegActivity activity, boolean isEmail) {
		this.activity = activity;
		this.isEmail = isEmail;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		ToastUtil.show("验证码已发送到您的" + (isEmail ? "邮箱" : "手机") + ",请注意查收!");
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.dismissLoading();

		if (response == null) {
			ToastUtil.show("" + msg);
		} else {
			// status stays 0 when the key is missing or not a number, and 0 falls into the
			// server-error case.
			int status = 0;
			try {
				status = Integer.parseInt("" + response.getString("status"));
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
			switch (status) {
			case 400:
				ToastUtil.show("号码不符合规则!");
				break;
			case 201:
				ToastUtil.show("号码已注册!");
				break;
			case 0:
				ToastUtil.show("服务器异常!");
				break;
			// Any other status shows no toast.
			default:
				break;
			}

		}

	}

}
