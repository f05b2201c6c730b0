/*
 * Takes the first usable location fix and shows it as the map's my-location marker. It then
 * animates the map to that point and starts a route search from it through the activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 我的定位监听类
 */
public  class RoutePlanLocationListener implements BDLocationListener {
    final RoutePlanDrivedActivity activity;

    public RoutePlanLocationListener(RoutePlanDrivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // currentLocation works as a once-only latch: after the first fix is stored, later fixes
        // return here, so the route is searched once. A null mapView also skips the fix but leaves
        // currentLocation null, so a later fix can still be used.
        if (location == null || activity.mapView == null || activity.currentLocation != null)
            return;
        activity.currentLocation = location;
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).
                direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        //更新地图位置
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        // Called only after currentLocation is set, so any repeated fix is already blocked by
        // then.
        activity.searchRouteFrom(location);
    }
}
