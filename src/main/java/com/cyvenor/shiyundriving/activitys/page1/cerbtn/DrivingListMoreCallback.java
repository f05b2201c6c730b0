/*
 * Handles a load-more response for FindDrivingActivity. It appends the result.item array to items,
 * redraws the adapter and ends the refresh state through finishRefresh.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

class DrivingListMoreCallback implements JsonCallback {
	
	final FindDrivingActivity activity;
	
	DrivingListMoreCallback(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray items = result.getJSONArray("item");
			for(int i=0;i<items.length();i++){
				activity.items.add(items.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			// A page of 15 or more items means more may follow; a shorter page, e.g. 9, sets
			// hasMoreData to false.
			activity.hasMoreData = items.length()>=15?true:false;
			activity.finishRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finishRefresh();
		}
	}

	@Override
	public void onFailure(JSONObject data, String message) {
		ToastUtil.show(message);
		// The message toast is always shown first. A second, generic toast follows only when the
		// message is empty.
		if(StringUtil.isEmpty(message)){
			ToastUtil.show("请求出错了！");
		}
		activity.finishRefresh();
	}

}
