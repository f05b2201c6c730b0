/*
 * Handles a next-page reply for MyCollectionActivity. It appends the "result.item" rows to the
 * existing items list, then notifies the adapter and settles the pull-to-refresh view. On failure
 * it shows the server message and ends the refresh animations without touching the rows.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCollectionMoreCallback implements JsonCallback {

	final MyCollectionActivity activity;

	MyCollectionMoreCallback(MyCollectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray item = result.getJSONArray("item");
			// Nothing is cleared here, so rows build up across pages; an empty batch adds nothing
			// and shows no toast.
			for (int i = 0; i < item.length(); i++) {
				activity.items.add(item.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			activity.refreshView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// With 15 or more rows pull-up stays enabled; 7 rows, for example, disable it and mark
			// the end.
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
