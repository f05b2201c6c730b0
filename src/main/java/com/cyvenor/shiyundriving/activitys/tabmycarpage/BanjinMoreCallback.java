/*
 * Appends the next page of a load-more reply to BanjinActivity. Each object in the "item" array
 * under "result" is added after the rows already in activity.items, with no clearing. Then
 * infoAdapter is notified, both pull animations end and the update label is set. Failure shows the
 * message and stops the animations, leaving rows and paging flags as they were.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BanjinMoreCallback implements JsonCallback {
	

	private final BanjinActivity activity;

	BanjinMoreCallback(BanjinActivity activity) {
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
				activity.items.add(json);
			}
			activity.infoAdapter.notifyDataSetChanged();
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			String label = DateUtil.getCurrentTime();
			activity.refreshList.setLastUpdatedLabel(label);
			
			// A reply of 15 or more rows means another page may follow: 15 rows keeps pull-up
			// loading on, while 9 marks the end and disables it.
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
