/*
 * Replaces ChangTireActivity's dataList with the first page from result.item. It refreshes the
 * adapter and sets whether more pages exist. This gives the starting state that
 * ChangTireMoreCallback appends to.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangTirePageCallback implements JsonCallback {

	private final ChangTireActivity activity;

	ChangTirePageCallback(ChangTireActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("result");
			JSONArray newsList = obj.getJSONArray("item");
			// Cleared only after "result" and "item" are both found, so a malformed reply throws
			// earlier and the old rows stay.
			activity.dataList.clear();
			// An empty page shows the no-data toast and leaves the list empty.
			if(newsList.length() < 1)
			{
				ToastUtil.show("暂无数据");
			}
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
			
			// A full page of 15 rows leaves pull-up loading on; a page of, say, 7 turns it off and
			// reports no more data.
			activity.refreshListView.setHasMoreData(newsList.length() >= 15);
			activity.refreshListView.setPullLoadEnabled(newsList.length() >= 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		ToastUtil.show(msg);
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		String label = DateUtil.getCurrentTime();
		activity.refreshListView.setLastUpdatedLabel(label);
	}

}
