/*
 * Handles taps on map markers. It reads the index stored in the marker's extra info and shows the
 * dialog for that entry of schoolList.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import org.json.JSONException;

/**
 * 地图上标签点击事件
 */
class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener{
	
	final DrivedMapActivity activity;

	MapMarkerClickListener(DrivedMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			activity.showSchoolDialog(activity.schoolList.get(marker.getExtraInfo().getInt("index")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returning true consumes the tap.
		return true;
	}
}
