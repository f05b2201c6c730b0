/*
 * Watches the new-password field of UpdePassWordActivity and enables the confirm-password field
 * only while the new password has at least six characters.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新密码够6位后才能输入确认密码。
 */
class NewPasswordWatcher implements TextWatcher {
    final UpdePassWordActivity activity;

    NewPasswordWatcher(UpdePassWordActivity activity) {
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
        // Runs after every edit, so deleting back to five characters disables the confirm field
        // again.
        activity.confirmPasswordEdit.setEnabled(s.length()>=6);
    }
}
