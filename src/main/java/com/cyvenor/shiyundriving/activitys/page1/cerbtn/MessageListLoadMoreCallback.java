/*
 * Handles a pull-up page of messages for DrivedMessageListActivity. The items are appended to
 * messages, the adapter is refreshed, both pull states are ended and the updated label is set to
 * the current time.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListLoadMoreCallback implements JsonCallback{
	
	final DrivedMessageListActivity activity;

	MessageListLoadMoreCallback(DrivedMessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			for (int i = 0; i < array.length(); i++) {
				activity.messages.add(array.getJSONObject(i));
			}
			activity.messageAdapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// A page of 15 or more items means more may follow. For example, 15 keeps pull-up
			// loading on, while 9 turns it off and marks no more data.
			activity.refreshListView.setHasMoreData(array.length() >= 15);
			activity.refreshListView.setPullLoadEnabled(array.length() < 15 ? false : true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		ToastUtil.show(message);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}
}
