/*
 * Handles the reply to a first-page request for the maintenance list. It swaps the activity's
 * items for result.item, redraws through the adapter, closes both pull indicators with the update
 * time and sets paging from the page size. A failure toasts the message and closes the indicators,
 * keeping the old rows.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintenanceRefreshCallback implements JsonCallback {

	final VehicleMaintenanceActivity activity;
	
	VehicleMaintenanceRefreshCallback(VehicleMaintenanceActivity a) {
		activity = a;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			// The list is cleared before adding, so a refresh replaces rows rather than repeating
			// them.
			activity.items.clear();
			// An empty page still clears the list; the toast tells the user there is no data.
			if (array.length() < 1) ToastUtil.show("暂无数据");
			for (int i = 0; i < array.length(); i++) {
				activity.items.add(array.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// 15 or more entries means another page may exist. For example, 16 keeps pull-up on,
			// while 0 turns it off.
			activity.refreshListView.setHasMoreData(array.length() >= 15);
			activity.refreshListView.setPullLoadEnabled(array.length() >= 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject result, String msg) {
		ToastUtil.show(msg);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}

}
