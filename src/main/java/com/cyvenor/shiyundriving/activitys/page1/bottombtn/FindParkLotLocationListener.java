/*
 * Receives location fixes for the parking-lot map. Fixes arriving while locationClient is null are
 * dropped. On the first usable fix it shows the user's position, stores it as the centre, animates
 * the map there, starts the nearby search and shows a loading indicator. It keeps no further
 * state, so later fixes change nothing.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class FindParkLotLocationListener implements BDLocationListener {

    final FindParkLotActivity activity;

    public FindParkLotLocationListener(FindParkLotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes and fixes that arrive after locationClient is gone are dropped without
        // touching the map.
        if (location == null || activity.locationClient == null) return;
        // only the first fix centres the map and starts the search
        if (activity.currentLocation == null) {
            // Set first, so later fixes skip this block. Clearing currentLocation would re-centre the
            // map and search again.
            activity.currentLocation = location;
            // The direction is fixed at 100 rather than taken from the fix. Accuracy uses the
            // fix's radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            activity.baiduMap.setMyLocationData(locData);
            activity.center = new LatLng(
                    location.getLatitude(), location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLng(activity.center);
            activity.baiduMap.animateMapStatus(update);
            activity.searchNearby(0);
            activity.showLoading("");
        }
    }

}
