/*
 * Reports the outcome of a verification-code request from the reset screen. On success the toast
 * names the email or the phone, according to useEmail.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements JsonCallback {
    final ForGetPasswordActivity activity;
    final boolean useEmail;

    SendCodeCallback(ForGetPasswordActivity activity, boolean useEmail) {
        this.activity = activity;
        this.useEmail = useEmail;
    }

    // success
    @Override
    public void onSuccess(JSONObject response) {
        // The loading dialog is dismissed on both paths before any toast appears.
        activity.dismissLoading();
        ToastUtil.show("验证码已发送到您的" + (useEmail ? "邮箱" : "手机") + ",请注意查收!");
    }

    // fail
    @Override
    public void onFailure(JSONObject response, String msg) {
        activity.dismissLoading();
        if (response == null) {
            ToastUtil.show("" + msg);

        } else {
            // status stays 0 when the field is missing or not numeric, and the switch reports that
            // as a server error. For example, "204" parses to 204 and shows the not-registered
            // toast, while codes not listed show nothing.
            int status = 0;
            try {
                status = Integer.parseInt("" + response.getString("status"));

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

            switch (status) {
                case 0:
                    ToastUtil.show("服务器异常!");
                    break;
                case 200:
                    ToastUtil.show("执行失败!");
                    break;
                case 204:
                    ToastUtil.show("手机号未注册!");
                    break;
                default:
                    break;

            }
        }
    }
}
