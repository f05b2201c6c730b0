/*
 * Handles a next-page reply for MyOrderActivity. It adds the "result.item" rows after the existing
 * items without clearing, then notifies the adapter and settles the pull-to-refresh view. On
 * failure it shows the message and ends the animations, and the loaded rows stay.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyOrderMoreCallback implements JsonCallback {

	final MyOrderActivity activity;

	MyOrderMoreCallback(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray item = result.getJSONArray("item");
			// Rows build up across pages; an empty batch adds nothing and shows no toast.
			for (int i = 0; i < item.length(); i++) {
				activity.items.add(item.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			activity.refreshView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// A batch of 15 or more rows keeps pull-up loading on; 4 rows, say, turn it off.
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
