/*
 * Handles the reply to a next-page request for the maintenance list. Each returned entry is
 * appended to items, the adapter redraws, and both pull indicators close with the current time. A
 * failure toasts the message and closes the indicators without touching items.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintenanceLoadMoreCallback implements JsonCallback {

	final VehicleMaintenanceActivity activity;
	
	VehicleMaintenanceLoadMoreCallback(VehicleMaintenanceActivity a) {
		activity = a;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			for (int i = 0; i < array.length(); i++) {
				activity.items.add(array.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// A page shorter than 15 marks the end. For example, 15 keeps pull-up paging on, while
			// 14 switches it off.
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
