/*
 * Right-hand button of the nearby place dialog: it closes the dialog and opens driving route
 * planning to the place given at construction.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.RoutePlanDrivedActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

class RoutePlanListener implements ButtonCallback {
	final NearbyPoiFragment owner;
	final PoiInfo poi;
	
	RoutePlanListener(final NearbyPoiFragment owner, final PoiInfo poi) {
		this.owner = owner;
		this.poi = poi;
	}
	
	@Override
	public void onButtonClick(MessageDialog diag, View view) {
		diag.cancel();
		Intent intent = new Intent(owner.getActivity(),	RoutePlanDrivedActivity.class);
		// Latitude and longitude are sent as Strings built by concatenation, together with the
		// place name, under the keys LAT, LON and NAME.
		intent.putExtra("LAT", "" + poi.location.latitude);
		intent.putExtra("LON", "" + poi.location.longitude);
		intent.putExtra("NAME", poi.name);
		owner.startActivity(intent);
	}
}
