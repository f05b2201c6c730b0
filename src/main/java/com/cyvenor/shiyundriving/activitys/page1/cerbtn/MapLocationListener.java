/*
 * Receives location fixes for DrivedMapActivity and acts only on the first usable one. It shows
 * the user's position on the map, centres the map there and starts the nearby school search.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationListener implements BDLocationListener{
	
	final DrivedMapActivity activity;

	public MapLocationListener(DrivedMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null fixes, and fixes that arrive when the activity has no map view, are dropped.
		if (location == null || activity.mapView == null) {
			return;
		}
		//设置当前位置图标
		if (activity.currentLocation == null) {
			MyLocationData mLocationData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(100).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			activity.baiduMap.setMyLocationData(mLocationData);
			// Once currentLocation is set it is no longer null, so every later fix does nothing.
			// The search therefore runs once per activity.
			activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
			activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(activity.currentLocation));
			activity.searchNearbySchools();
		}
	}
}
