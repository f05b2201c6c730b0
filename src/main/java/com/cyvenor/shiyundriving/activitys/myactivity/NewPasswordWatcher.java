// Stand-in for the missing NewPasswordWatcher, written from UpdePassWordActivity and its sibling
// PasswordConfirmWatcher.
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新密码够6位后才能输入确认密码；提交按钮只在确认密码与新密码一致时可用。
 */
class NewPasswordWatcher implements TextWatcher {
    final UpdePassWordActivity activity;

    NewPasswordWatcher(UpdePassWordActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.confirmPasswordEdit.setEnabled(s.length()>=6);
        activity.submitButton.setEnabled(s.length()>=6
                && activity.confirmPasswordEdit.getText().toString().equals(s.toString()));
    }
}
