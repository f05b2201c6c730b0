/*
 * Watches the confirmation field of UpdePassWordActivity and turns its submit button on only while
 * the confirmation is at least six characters long and equal to the new-password field. In every
 * other case the button is turned off.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordConfirmWatcher implements TextWatcher {
    final UpdePassWordActivity activity;

    PasswordConfirmWatcher(UpdePassWordActivity activity) {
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
        // For example, "abc12" has five characters, so the button is turned off even if both
        // fields match.
        if(s.length()>=6){
            if(activity.newPasswordEdit.getText().toString().equals(s.toString())){
                activity.submitButton.setEnabled(true);
            }else{
                activity.submitButton.setEnabled(false);
            }
        }else{
            activity.submitButton.setEnabled(false);
        }
    }
}
