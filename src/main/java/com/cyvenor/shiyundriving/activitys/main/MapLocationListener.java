/*
 * Reacts to location fixes for OtherMapActivity. The first fix that arrives while the map view
 * exists draws the user's position, stores it as currentLocation, centers the map on it and loads
 * nearby points. While currentLocation stays set, later fixes change nothing.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationListener implements BDLocationListener {

    final OtherMapActivity activity;

    public MapLocationListener(OtherMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if(location != null && activity.mapView != null) {
            // currentLocation doubles as a one-shot flag, so the map re-centers and reloads points
            // only once.
            if(activity.currentLocation == null) {
                // *** this is for view layer ***
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                // The direction is a fixed 100 rather than the device heading, so the marker
                // always points the same way.
                activity.baiduMap.setMyLocationData(locData);

                // *** for location point ***
                activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

                // 将地图移动至指定点
                activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(activity.currentLocation));

                activity.loadNearbyPoints();
            }
        }
    }
}
