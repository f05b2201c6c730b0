/*
 * Watches the old-password field of UpdePassWordActivity and enables the new-password field
 * whenever the old password has six or more characters.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 原密码够6位后才能输入新密码。
 */
class OldPasswordWatcher implements TextWatcher {
    final UpdePassWordActivity activity;

    OldPasswordWatcher(UpdePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every change, e.g. six characters enable it and five disable it again.
        activity.newPasswordEdit.setEnabled(s.length()>=6);
    }
}
