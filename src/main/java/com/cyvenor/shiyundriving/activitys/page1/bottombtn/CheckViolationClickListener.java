/*
 * Forwards a click on its view to the violation screen's submit() and does no work of its own.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;

class CheckViolationClickListener implements View.OnClickListener {

    final CheckViolationActivity activity;

    CheckViolationClickListener(CheckViolationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submit();
    }

}
