/*
 * Shows OtherMapActivity's info dialog for the tapped marker, looked up by its stored index.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;

import org.json.JSONException;

/**
 * The marker's "index" extra maps back to a position in markerData. Returning true marks the tap
 * as handled.
 */
class OtherMapMarkerClickListener implements OnMarkerClickListener {

	final OtherMapActivity activity;

	OtherMapMarkerClickListener(OtherMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			// A JSONException from the lookup or the dialog is only logged, so no dialog appears
			// but the tap still counts as handled.
			activity.showInfoDialog(activity.markerData.get(marker
					.getExtraInfo().getInt("index")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
