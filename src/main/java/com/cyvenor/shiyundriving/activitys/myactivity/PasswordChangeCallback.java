/*
 * Handles the server's reply to a password change made from UpdePassWordActivity. On success it
 * hides the loading indicator, saves the new password under the "PASSWORD" preference and closes
 * the screen. On failure it turns the reply's "status" string into a toast message.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeCallback implements JsonCallback {
    final UpdePassWordActivity activity;

    PasswordChangeCallback(UpdePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        ToastUtil.show("密码修改成功!");
        // The saved value is read from the edit field when the reply arrives, so the field must
        // still hold the text that was submitted.
        PreferenceUtil.put("PASSWORD", activity.newPasswordEdit.getText().toString());
        activity.finish();
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        activity.dismissLoading();
        // A null response means no JSON body came back, so the transport's message is shown as it
        // is.
        if(response==null){
            ToastUtil.show(message);
        }else{
            try {
                // getString throws JSONException when "status" is missing; the catch below then
                // shows the generic failure toast.
                String status_code = response.getString("status");
                if (StringUtil.isEmpty(status_code)) {
                    ToastUtil.show("修改失败!");
                } else {
                    if (status_code.equals("201")) {
                        ToastUtil.show("旧密码为空长度大于36为(暂停使用)!");
                    } else if (status_code.equals("202")) {
                        ToastUtil.show("新密码为空活长度大于36为(暂停使用)!");
                    } else if (status_code.equals("203")) {
                        ToastUtil.show("旧密码和新密码不匹配、没有查找到该用户");
                    } else if (status_code.equals("207")) {
                        ToastUtil.show("密码不符合规则（6-16位半角(字母、数字、符号）组成，区分大小写)!");
                    } else if (status_code.equals("200")) {
                        ToastUtil.show("修改密码失败!");
                    } else {
                        ToastUtil.show("修改密码失败!");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("修改密码失败!");
            }
        }
    }
}
