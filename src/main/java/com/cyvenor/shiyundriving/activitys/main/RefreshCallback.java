/*
 * Handles a full reload for TalkCarFragment. It clears topics, refills it with the returned items,
 * refreshes the adapter and ends both pull states. Fewer than 15 items disables further loading.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshCallback implements JsonCallback {
	final TalkCarFragment fragment;

	RefreshCallback(TalkCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		try {
			JSONArray jsonArray = jo.getJSONObject("result").getJSONArray(
					"item");
			// The list is cleared only after "result.item" parses, so a malformed response keeps
			// the old list.
			fragment.topics.clear();
			// An empty result shows a "no data" toast. It still updates the list and disables
			// loading, because the length is then below 15.
			if (jsonArray.length() < 1) {
				ToastUtil.show("暂无数据");
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				fragment.topics.add(jsonArray.getJSONObject(i));
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.refreshListView.setLastUpdatedLabel(DateUtil
					.getCurrentTime());
			fragment.refreshListView
					.setHasMoreData(jsonArray.length() < 15 ? false : true);
			fragment.refreshListView
					.setPullLoadEnabled(jsonArray.length() < 15 ? false
							: true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject jo, String msg) {
		// On failure, the current topics are kept, and both refresh states are ended with the
		// label updated.
		ToastUtil.show(msg);
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setLastUpdatedLabel(DateUtil
				.getCurrentTime());
	}
}
