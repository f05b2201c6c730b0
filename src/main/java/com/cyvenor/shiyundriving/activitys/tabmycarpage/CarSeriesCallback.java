/*
 * Fills CarSeriesActivity.seriesList from the "result" array of the series reply, replacing
 * earlier entries. It then notifies seriesAdapter and resets refreshListView's animations and
 * label. Failure shows the message and only stops the animations.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarSeriesCallback implements JsonCallback {

	private final CarSeriesActivity activity;

	CarSeriesCallback(CarSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray resultList = response.getJSONArray("result");
			activity.seriesList.clear();
			// An empty array still clears the list, so the screen shows no rows alongside the
			// no-data toast.
			if(resultList.length() < 1)
			{
				ToastUtil.show("暂无数据");
			}
			for(int i=0;i<resultList.length();++i)
			{
				JSONObject json = resultList.getJSONObject(i);
				activity.seriesList.add(json);
			}
			activity.seriesAdapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			String label = DateUtil.getCurrentTime();
			activity.refreshListView.setLastUpdatedLabel(label);
			// Every series arrives in one reply, so the view reports no more data and pull-up
			// loading is turned off.
			activity.refreshListView.setHasMoreData(false);
			activity.refreshListView.setPullLoadEnabled(false);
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
