/*
 * Handles the response of a page-load request for TalkCarFragment's list. It appends the returned
 * items to topics, refreshes the adapter, and ends both pull states. A page of fewer than 15 items
 * is treated as the last one and turns off pull-up loading.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback implements JsonCallback {
	final TalkCarFragment fragment;

	LoadMoreCallback(TalkCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		try {
			JSONArray jsonArray = jo.getJSONObject("result").getJSONArray(
					"item");
			// If a JSONException is thrown, items added before it stay; the catch shows them and
			// ends the refresh.
			for (int i = 0; i < jsonArray.length(); i++) {
				fragment.topics.add(jsonArray.getJSONObject(i));
			}
			// The adapter is notified only after every item has been appended, so the list redraws
			// once per page.
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.refreshListView.setLastUpdatedLabel(DateUtil
					.getCurrentTime());
			// With 15 or more items, loading stays enabled. With fewer, for example 9 items, both
			// hasMoreData and pull loading are set to false.
			fragment.refreshListView
					.setHasMoreData(jsonArray.length() < 15 ? false : true);
			fragment.refreshListView
					.setPullLoadEnabled(jsonArray.length() < 15 ? false
							: true);
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onFailure(JSONObject jo, String msg) {
		// On failure, topics is left unchanged. Both refresh states are still ended so the list
		// leaves its loading animation.
		ToastUtil.show(msg);
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setLastUpdatedLabel(DateUtil
				.getCurrentTime());
	}
}
