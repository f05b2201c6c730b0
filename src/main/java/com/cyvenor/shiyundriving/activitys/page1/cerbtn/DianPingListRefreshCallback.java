/*
 * Processes the reply to a full reload of DrivedDianPingListActivity's comments. It empties
 * commentList, refills it from result.item, redraws the adapter, then resets the pull-to-refresh
 * view's indicators, time label and paging flags. Unlike the load-more path, a parse error here
 * still completes both indicators.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a full reload of the comment list: this response's items replace the old entries.
 */
class DianPingListRefreshCallback implements JsonCallback{
	
	final DrivedDianPingListActivity activity;

	DianPingListRefreshCallback(DrivedDianPingListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			// The clear comes only after result.item has parsed, so a reply without it keeps the
			// old comments on screen.
			activity.commentList.clear();
			// An empty reply still clears the list, so the screen ends up empty and a toast is
			// shown.
			if (array.length() < 1) {
				ToastUtil.show("暂无数据");
			}
			for (int i = 0; i < array.length(); i++) {
				activity.commentList.add(array.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			// Both pull indicators are closed no matter which gesture is active.
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// Fewer than 15 items counts as the last page. For example, 12 items turns off
			// more-data and pull-up loading, while 15 keeps them on.
			activity.refreshList.setHasMoreData(array.length() >= 15);
			activity.refreshList.setPullLoadEnabled(array.length() < 15 ? false : true);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error, the time label and paging flags keep their previous values.
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		// On failure, the old comments stay and the message from the caller is shown as given.
		ToastUtil.show(message);
		activity.refreshList.onPullDownRefreshComplete();
		activity.refreshList.onPullUpRefreshComplete();
		activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}
}
