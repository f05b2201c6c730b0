/*
 * Handles a load-more response for LookPartnerActivity. It appends the result.item array to
 * partners and redraws the adapter. It then settles the pull-to-refresh view directly on
 * refreshList.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

class PartnerListMoreCallback implements JsonCallback {
	
	final LookPartnerActivity activity;
	
	PartnerListMoreCallback(LookPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject result = response.getJSONObject("result");
			JSONArray items = result.getJSONArray("item");
			for(int i=0;i<items.length();i++){
				activity.partners.add(items.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			// Both pull directions are completed, which covers whichever gesture started the load.
			// The label is then stamped with the current time.
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// A page of 15 or more items keeps paging on. A shorter page, e.g. 14, marks that
			// there is no more data and disables pull-up loading.
			activity.refreshList.setHasMoreData(items.length()>=15?true:false);
			activity.refreshList.setPullLoadEnabled(items.length()>=15?true:false);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onFailure(JSONObject data, String message) {
		ToastUtil.show(message);
		// On failure the existing rows stay, and only the refresh state and the label are updated.
		activity.refreshList.onPullDownRefreshComplete();
		activity.refreshList.onPullUpRefreshComplete();
		activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}

}
