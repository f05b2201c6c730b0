/*
 * Handles the JSON reply to the brand-list request for AutomobileActivity. On success it replaces
 * the activity's brands with every object in the "result" array and notifies brandAdapter. On
 * success or failure it ends both pull animations and stamps the current time as the last-updated
 * label.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AutomobileListCallback implements JsonCallback {

	private final AutomobileActivity activity;

	AutomobileListCallback(AutomobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray resultList = response.getJSONArray("result");
			// Clearing before filling makes each successful reply a full replace, so repeated
			// pull-downs never duplicate brands.
			activity.brands.clear();
			if(resultList.length() < 1)
			{
				// An empty array still clears the list, so the screen shows no rows next to this
				// no-data toast.
				ToastUtil.show("暂无数据");
			}
			for(int i=0;i<resultList.length();++i)
			{
				JSONObject json = resultList.getJSONObject(i);
				activity.brands.add(json);
			}
			activity.brandAdapter.notifyDataSetChanged();
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			String label = DateUtil.getCurrentTime();
			activity.refreshList.setLastUpdatedLabel(label);
			// All brands come in one reply, so the view reports no more data and pull-up loading
			// is switched off.
			activity.refreshList.setHasMoreData(false);
			activity.refreshList.setPullLoadEnabled(false);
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
