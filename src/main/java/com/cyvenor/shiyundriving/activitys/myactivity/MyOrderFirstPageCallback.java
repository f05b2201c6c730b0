/*
 * Handles the first-page reply for MyOrderActivity. It replaces the activity's items list with the
 * "result.item" array, notifies the adapter, ends both refresh animations and records the update
 * time. On failure it shows the message and ends the animations, leaving the current rows in
 * place.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyOrderFirstPageCallback implements JsonCallback {

	final MyOrderActivity activity;

	MyOrderFirstPageCallback(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray item = result.getJSONArray("item");
			// Clearing first makes a pull-down a full reload; an empty array leaves the list empty
			// and shows a toast.
			activity.items.clear();
			if (item.length() < 1) {
				ToastUtil.show("暂无数据");
			}
			for (int i = 0; i < item.length(); i++) {
				activity.items.add(item.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			activity.refreshView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// Pull-up loading stays available only after a batch of 15 or more rows: 15 rows keep
			// it, 10 rows switch it off.
			activity.refreshView.setHasMoreData(item.length() >= 15);
			activity.refreshView.setPullLoadEnabled(item.length() >= 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		ToastUtil.show(message);
		activity.refreshView.onPullDownRefreshComplete();
		activity.refreshView.onPullUpRefreshComplete();
		activity.refreshView.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}

}
