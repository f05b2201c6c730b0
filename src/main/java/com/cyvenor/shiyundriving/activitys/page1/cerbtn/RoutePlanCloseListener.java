/*
 * Finishes the route-planning screen when its close view is clicked.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class RoutePlanCloseListener implements View.OnClickListener {
    final RoutePlanDrivedActivity activity;

    RoutePlanCloseListener(RoutePlanDrivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
