/*
 * Handles a pull-down refresh for FindDrivingActivity. It replaces items with the result.item
 * array, notifies the adapter and ends the refresh; on failure it shows a toast and also ends the
 * refresh.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

//列表刷新
class DrivingListRefreshCallback implements JsonCallback {
	
	final FindDrivingActivity activity;
	
	DrivingListRefreshCallback(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray items = result.getJSONArray("item");
			// Uses the same 15-item threshold as loading more: a full page allows further paging,
			// and an empty page sets it false.
			activity.hasMoreData = items.length()>=15?true:false;
			// Clearing happens only after result and item have both parsed, so a response missing
			// either key keeps the old rows on screen.
			activity.items.clear();
			if(items.length()<1){
				ToastUtil.show("暂无数据");
			}
			for(int i=0;i<items.length();i++){
				activity.items.add(items.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.finishRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finishRefresh();
		}
	}

	@Override
	public void onFailure(JSONObject data, String message) {
		ToastUtil.show(message);
		if(StringUtil.isEmpty(message)){
			ToastUtil.show("请求出错了！");
		}
		activity.finishRefresh();
	}

}
