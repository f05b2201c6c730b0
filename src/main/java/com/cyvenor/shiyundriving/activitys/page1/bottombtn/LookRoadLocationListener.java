/*
 * Keeps the road-view map on the user. Each usable fix updates the my-location marker and animates
 * the map to that point. Unlike the parking-lot listener it keeps no first-fix state, so the map
 * follows every new fix.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class LookRoadLocationListener implements BDLocationListener {

    final LookRoodActivity activity;

    public LookRoadLocationListener(LookRoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix is dropped if it is null or if locationClient is null.
        if (location == null || activity.locationClient == null) return;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        activity.baiduMap.animateMapStatus(update);
    }

}
