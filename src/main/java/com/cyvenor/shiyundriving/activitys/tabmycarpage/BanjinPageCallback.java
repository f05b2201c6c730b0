/*
 * Loads the first page of items into BanjinActivity, replacing what the list held, and sets the
 * paging flags that decide whether BanjinMoreCallback's load-more requests can follow.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BanjinPageCallback implements JsonCallback {
	
	private final BanjinActivity activity;
	
	
	BanjinPageCallback(BanjinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject obj = response.getJSONObject("result");
			JSONArray newsList = obj.getJSONArray("item");
			// Clearing comes only after "result" and "item" are both found, so a malformed reply
			// throws first and keeps the old rows.
			activity.items.clear();
			// An empty page still leaves the list cleared; the loop below adds nothing and only
			// this toast appears.
			if(newsList.length() < 1)
			{
				ToastUtil.show("暂无数据");
			}
			for(int i=0;i<newsList.length();++i)
			{
				JSONObject json = newsList.getJSONObject(i);
				activity.items.add(json);
			}
			activity.infoAdapter.notifyDataSetChanged();
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			String label = DateUtil.getCurrentTime();
			activity.refreshList.setLastUpdatedLabel(label);
			
			// Same 15-row threshold as the load-more callback: a first page of 6 rows disables
			// pull-up, so no empty second page is requested.
			activity.refreshList.setHasMoreData(newsList.length() >= 15);
			activity.refreshList.setPullLoadEnabled(newsList.length() >= 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		ToastUtil.show(msg);
		activity.refreshList.onPullDownRefreshComplete();
		activity.refreshList.onPullUpRefreshComplete();
		String label = DateUtil.getCurrentTime();
		activity.refreshList.setLastUpdatedLabel(label);
	}

}
