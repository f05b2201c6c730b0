/*
 * Turns a tap on a nearby-place map marker into a PoiInfo and passes it to NearbyPoiFragment,
 * which shows the place dialog.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * Rebuilds a PoiInfo from the clicked marker's bundle and position, then opens the place dialog.
 */
class NearbyPoiMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final NearbyPoiFragment owner;
	
	NearbyPoiMarkerClickListener(final NearbyPoiFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		PoiInfo info = new PoiInfo();
		// The marker's extra bundle must carry "address" and "name". Only these two and the
		// position are filled, so other PoiInfo fields keep their defaults.
		info.address = marker.getExtraInfo().getString("address");
		info.name = marker.getExtraInfo().getString("name");
		info.location = marker.getPosition();
		owner.showPoiDialog(info);
		// Returning true marks the click as handled.
		return true;
	}
}
