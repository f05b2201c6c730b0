/*
 * Handles the nearby-search response for OtherMapActivity. It hides the loading indicator, appends
 * each result item to markerData, and draws a marker at each record's "lat"/"lng". Each marker
 * stores its index into markerData in an extras Bundle under "index", so a marker can be mapped
 * back to its record.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbySearchCallback implements JsonCallback {

	final OtherMapActivity activity;

	NearbySearchCallback(OtherMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		// Loading is dismissed before parsing, so it closes even when parsing fails.
		activity.dismissLoading();
		try {
			JSONArray ja = jo.getJSONObject("result").getJSONArray("item");
			for (int i = 0; i < ja.length(); i++) {
				activity.markerData.add(ja.getJSONObject(i));
			}
			activity.markerIcon = BitmapDescriptorFactory
					.fromResource(R.drawable.markers);
			OverlayOptions markerOptions = null;
			// Markers are built from the whole markerData list, which includes entries appended by
			// earlier responses. The loop index i becomes the marker's "index" extra.
			for (int i = 0; i < activity.markerData.size(); i++) {
				markerOptions = new MarkerOptions()
						.position(
								new LatLng(Double.parseDouble(activity.markerData
										.get(i).getString("lat")), Double
										.parseDouble(activity.markerData.get(i)
												.getString("lng"))))
						.icon(activity.markerIcon);
				Bundle extraInfo = new Bundle();
				extraInfo.putInt("index", i);
				Marker marker = (Marker) activity.baiduMap
						.addOverlay(markerOptions);
				marker.setExtraInfo(extraInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析异常!");
		}
	}

	@Override
	public void onFailure(JSONObject jo, String msg) {
		activity.dismissLoading();
		// A null body shows the callback's message. When a body is present, a fixed failure text
		// is shown instead.
		if (jo == null) {
			ToastUtil.show(msg);
		} else {
			ToastUtil.show("搜索周边驾校失败");
		}
	}
}
