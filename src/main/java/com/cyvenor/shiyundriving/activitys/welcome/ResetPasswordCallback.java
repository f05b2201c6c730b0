/*
 * Receives the reply to a password reset from ForGetPasswordActivity. On success it saves the
 * account and new password under USERNAME and PASSWORD, which LoginActivity reads on resume, then
 * closes the reset screen. On failure it turns the server status into a toast.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements JsonCallback {
    final ForGetPasswordActivity activity;
    final String username;
    final String password;

    ResetPasswordCallback(ForGetPasswordActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    // 请求成功
    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        ToastUtil.show("操作成功!");
        // Stored only on success, so a failed reset never overwrites the saved login.
        PreferenceUtil.put("USERNAME", username);
        PreferenceUtil.put("PASSWORD", password);
        activity.finish();
    }

    // 请求失败
    @Override
    public void onFailure(JSONObject response, String msg) {
        activity.dismissLoading();
        // With no reply body, the message passed in is shown as it is.
        if (response == null) {
            ToastUtil.show(msg);
        } else {
            try {
                // Status is compared as a string. For example, "303" gives the wrong-code toast,
                // while any unlisted code, or an empty one, gives the generic failure toast.
                String status = response.getString("status");
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.show("操作失败!");
                } else if (status.equals("202")) {
                    ToastUtil.show("新密码为空活长度大于36为(暂停使用)!");
                } else if (status.equals("303")) {
                    ToastUtil.show("验证码错误!");
                } else if (status.equals("302")) {
                    ToastUtil.show("验证码失效!");
                } else if (status.equals("301")) {
                    ToastUtil.show("验证码为空!");
                } else if (status.equals("200")) {
                    ToastUtil.show("执行失败!");
                } else if (status.equals("207")) {
                    ToastUtil.show("密码不符合规则!");
                } else {
                    ToastUtil.show("操作失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("注册失败!");
            }
        }
    }
}
