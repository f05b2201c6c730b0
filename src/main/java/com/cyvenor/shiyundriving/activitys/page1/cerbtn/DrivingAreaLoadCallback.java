/*
 * Loads the area filter options for FindDrivingActivity into its areas list, one JSONObject per
 * area from the result array.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;

//加载筛选信息
class DrivingAreaLoadCallback implements JsonCallback {
	
	final FindDrivingActivity activity;
	
	DrivingAreaLoadCallback(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// A missing result key throws before areas is replaced, so the previous list, if any,
			// stays in place.
			JSONArray array = response.getJSONArray("result");
			// A new list is built on each load, so a repeated load replaces the areas instead of
			// adding to them.
			activity.areas = new ArrayList<JSONObject>();
			for(int i=0;i<array.length();i++){
				activity.areas.add(array.getJSONObject(i));
			}
			// The null at index 0 is the whole-city entry that DrivingAreaSelectListener expects.
			// A parse error midway leaves a partial list without it.
			activity.areas.add(0, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On failure, areas is left untouched and no message is shown.
	 */
	@Override
	public void onFailure(JSONObject data, String result) {
		//DO NOT ANYTING
	}

}
