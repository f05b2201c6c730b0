/*
 * Receives location fixes for NearbyPoiFragment and acts only on the first one per view. It
 * centres the map on that fix, shows the position marker and starts the nearby search from page 0.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class NearbyLocationListener implements BDLocationListener {
	final NearbyPoiFragment fragment;
	
	public NearbyLocationListener(final NearbyPoiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		if (this.fragment.mapView == null) {
			return;
		}
		// currentLocation works as a once-only flag. The client reports every second, and
		// onDestroyView clears the flag so that a new view reacts to its own first fix.
		if (this.fragment.currentLocation != null) {
			return;
		}
		this.fragment.currentLocation = location;
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude())
				.build();
		this.fragment.baiduMap.setMyLocationData(locData);
		this.fragment.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		this.fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(this.fragment.currentLatLng));
		
		this.fragment.searchPois(0);
	}
}
