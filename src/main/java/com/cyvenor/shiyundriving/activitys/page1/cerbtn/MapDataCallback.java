/*
 * Turns a nearby-schools reply into map markers on DrivedMapActivity. Each object in result.item
 * is appended to schoolList. Then a marker with the map_marker icon is placed at the lat and lng
 * of every entry in the list.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MapDataCallback implements JsonCallback{
	
	final DrivedMapActivity activity;

	MapDataCallback(DrivedMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		try {
			// A reply without result.item throws here and shows the parse-error toast before any
			// entry is added.
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			for (int i = 0; i < array.length(); i++) {
				activity.schoolList.add(array.getJSONObject(i));
			}
			activity.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
			// The loop covers the whole schoolList, not only the items just added, so entries
			// already in the list get another marker.
			for (int i = 0; i < activity.schoolList.size(); i++) {
				MarkerOptions option = new MarkerOptions()
				.position(new LatLng(Double.parseDouble(activity.schoolList.get(i).getString("lat")), Double.parseDouble(activity.schoolList.get(i).getString("lng"))))
				.icon(activity.markerIcon);
				Bundle bundle = new Bundle();
				// The list position is stored as "index" in the marker's extra info.
				// MapMarkerClickListener reads it back to find the school's JSON.
				bundle.putInt("index", i);
			    activity.baiduMap.addOverlay(option).setExtraInfo(bundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析异常!");
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		activity.dismissLoading();
		// Without a JSON body the transport message is shown; with one, a fixed failure text is
		// shown instead.
		if (result == null) {
			ToastUtil.show(message);
			return;
		}
		ToastUtil.show("搜索周边驾校失败");
	}
}
