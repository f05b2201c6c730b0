/*
 * Binds and applies entries of FindDrivingActivity's area popup, where each area is a JSONObject
 * with name, count and id keys. Choosing an entry writes its label into areaText, stores its id in
 * areaId and calls doPullRefreshing so the list is fetched again.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

//区域选择
class DrivingAreaSelectListener implements ItemPopupListener {
	
	final FindDrivingActivity activity;
	
	DrivingAreaSelectListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindItem(TextView view, Object data) {
		JSONObject area = (JSONObject)data;
		// A null entry is the whole-city option that DrivingAreaLoadCallback inserts at index
		// 0.
		if(area==null){
			view.setText("全市");
		}else{
			try {
				// The row label is the name followed by the count in parentheses, e.g. name "A"
				// and count "12" show "A(12)". If either key is missing, the row's text is left
				// unchanged.
				view.setText(area.getString("name")+"("+area.getString("count")+")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemSelected(Object data, int position, View v) {
		JSONObject area = (JSONObject)data;
		if(area==null){
			activity.areaText.setText("全市");
			activity.areaId = "";
			activity.refreshList.doPullRefreshing(true, 500L);
		}else{
			try {
				// Both keys are read before anything changes, so an entry without name or id
				// leaves areaText, areaId and the list as they were.
				String name = area.getString("name");
				String id = area.getString("id");
				activity.areaText.setText(name);
				activity.areaId = id;
				activity.refreshList.doPullRefreshing(true, 500L);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
