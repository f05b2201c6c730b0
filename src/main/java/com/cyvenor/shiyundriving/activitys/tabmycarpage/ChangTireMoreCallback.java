/*
 * Appends a load-more reply to ChangTireActivity. Each object in result.item is added after the
 * rows already in dataList. The adapter is then notified, and refreshListView's animations and
 * update label are reset.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangTireMoreCallback implements JsonCallback {

	private final ChangTireActivity activity;

	ChangTireMoreCallback(ChangTireActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("result");
			JSONArray newsList = obj.getJSONArray("item");
			for(int i=0;i<newsList.length();++i)
			{
				JSONObject json = newsList.getJSONObject(i);
				activity.dataList.add(json);
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			String label = DateUtil.getCurrentTime();
			activity.refreshListView.setLastUpdatedLabel(label);
			
			// The 15-row test decides paging: 15 or more rows keep pull-up loading available,
			// while fewer (say 4) mark the end so no further page is requested.
			activity.refreshListView.setHasMoreData(newsList.length() >= 15);
			activity.refreshListView.setPullLoadEnabled(newsList.length() >= 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failure keeps the rows already loaded and leaves the paging flags as they were, so the user
	 * can pull up again.
	 */
	@Override
	public void onFailure(JSONObject response, String msg) {
		ToastUtil.show(msg);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		String label = DateUtil.getCurrentTime();
		activity.refreshListView.setLastUpdatedLabel(label);
	}

}
