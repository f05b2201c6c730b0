/*
 * Handles a pull-down refresh for LookPartnerActivity. It replaces partners with the result.item
 * array, notifies the adapter, completes both pull directions, stamps the update time and sets
 * paging from the page size.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

class PartnerListRefreshCallback implements JsonCallback {
	
	final LookPartnerActivity activity;
	
	PartnerListRefreshCallback(LookPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray items = result.getJSONArray("item");
			// Clearing comes after result and item have parsed, so a response missing either key
			// keeps the current rows.
			activity.partners.clear();
			if(items.length()<1){
				ToastUtil.show("暂无数据");
			}
			for(int i=0;i<items.length();i++){
				activity.partners.add(items.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// The same 15-item page threshold as loading more decides both hasMoreData and whether
			// pull-up is enabled. An empty page shows the no-data toast and disables pull-up.
			activity.refreshList.setHasMoreData(items.length()>=15?true:false);
			activity.refreshList.setPullLoadEnabled(items.length()>=15?true:false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject data, String message) {
		ToastUtil.show(message);
		activity.refreshList.onPullDownRefreshComplete();
		activity.refreshList.onPullUpRefreshComplete();
		activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}

}
