/*
 * Handles the reply to a first-page request for HuifuLookActivity's list. It replaces the
 * activity's shared items list with the "result.item" array, has the adapter redraw, and then
 * settles the pull-to-refresh view. On failure it shows the message and ends both refresh
 * animations, and the rows already loaded stay in place.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HuifuLookFirstPageCallback implements JsonCallback {

	final HuifuLookActivity activity;

	HuifuLookFirstPageCallback(HuifuLookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray item = result.getJSONArray("item");
			// Clearing before adding makes this a full replace, so a pull-down refresh does not
			// keep rows from earlier pages; an empty array leaves the list empty and shows a
			// toast.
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
			// Pull-up loading stays on only when this batch has at least 15 rows: 15 rows keep it
			// enabled, 14 turn it off.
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
