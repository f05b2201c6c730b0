/*
 * Receives item taps from the violation list but ignores them, so tapping a row does nothing
 * through this listener.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;
import android.widget.AdapterView;

class CheckViolationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CheckViolationActivity activity;

    CheckViolationItemClickListener(CheckViolationActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

}
