/*
 * Loads one detail reply into WeizhangOrderActivity. It sets statusText from "result.fw_price",
 * replaces orderList with the "result.list" rows, notifies the adapter and ends the refresh
 * animations. Unlike the paged callbacks it always turns pull-up loading off, treating this reply
 * as the full list. On failure it shows the message and ends the animations.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeizhangOrderDataCallback implements JsonCallback {

	final WeizhangOrderActivity activity;

	WeizhangOrderDataCallback(WeizhangOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray list = result.getJSONArray("list");
			// "list" is read before the price, so if it is missing the exception comes first and
			// the price text stays unchanged.
			activity.statusText.setText(result.getString("fw_price"));
			activity.orderList.clear();
			if (list.length() < 1) {
				ToastUtil.show("暂无数据");
			}
			for (int i = 0; i < list.length(); i++) {
				activity.orderList.add(list.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// Both are set to false whatever the size: a list of 30 rows still offers no pull-up
			// loading.
			activity.refreshListView.setHasMoreData(false);
			activity.refreshListView.setPullLoadEnabled(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String message) {
		ToastUtil.show(message);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}

}
