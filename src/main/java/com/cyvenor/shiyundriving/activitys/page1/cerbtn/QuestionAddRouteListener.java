/*
 * Starts route planning toward the place in the activity's data, passing its lat, lng and title as
 * the LAT, LON and NAME extras.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

/**
 * 跳转到路线规划页面
 */
class QuestionAddRouteListener implements View.OnClickListener {
    final QuestionAddActivity activity;

    QuestionAddRouteListener(QuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RoutePlanDrivedActivity.class);
        try {
            intent.putExtra("LAT", activity.data.getString("lat"));
            intent.putExtra("LON", activity.data.getString("lng"));
            intent.putExtra("NAME", activity.data.getString("title"));
            // startActivity sits inside the try, so if any of the three keys is missing the route
            // screen does not open at all.
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
