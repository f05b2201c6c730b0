/*
 * Dialog button handler bound to one chosen place. It cancels the dialog, then opens route
 * planning to that place. The coordinates go as text under "LAT" and "LON", and the name goes
 * under "NAME".
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class FindParkLotNavigateListener implements ButtonCallback {

    final FindParkLotActivity activity;
    final PoiInfo info;

    FindParkLotNavigateListener(FindParkLotActivity activity,
                                PoiInfo poiInfo) {
        this.activity = activity;
        this.info = poiInfo;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
        Intent intent = new Intent(activity,
                RoutePlanDrivedActivity.class);
        // Appending "" turns the double into its decimal text (39.9 becomes "39.9"), so the
        // receiving screen must read these as string extras, not doubles.
        intent.putExtra("LAT", info.location.latitude
                + "");
        intent.putExtra("LON", info.location.longitude
                + "");
        intent.putExtra("NAME", info.name);
        activity.startActivity(intent);
    }

}
