/*
 * Processes the reply to a pull-up request for more comments on DrivedDianPingListActivity. Items
 * from result.item are added to commentList, the adapter redraws, and the pull-to-refresh view's
 * indicators, time label and paging flags are updated.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next batch of comments to the existing list. Nothing is cleared, so entries loaded
 * earlier stay.
 */
class DianPingListLoadMoreCallback implements JsonCallback{
	
	final DrivedDianPingListActivity activity;

	DianPingListLoadMoreCallback(DrivedDianPingListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// A missing result or item key throws JSONException, which is only logged, and on that
			// path neither pull indicator is completed.
			JSONArray array = result.getJSONObject("result").getJSONArray("item");
			// An empty batch adds nothing, and because its length is under 15, it ends further
			// pull-up loading.
			for (int i = 0; i < array.length(); i++) {
				activity.commentList.add(array.getJSONObject(i));
			}
			activity.adapter.notifyDataSetChanged();
			// Both indicators are completed, whichever gesture triggered the load.
			activity.refreshList.onPullDownRefreshComplete();
			activity.refreshList.onPullUpRefreshComplete();
			activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
			// For example, a batch of 14 ends paging, while 15 leaves pull-up enabled for another
			// page.
			activity.refreshList.setHasMoreData(array.length() >= 15);
			activity.refreshList.setPullLoadEnabled(array.length() < 15 ? false : true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		// On failure the list is left as it is; only the indicators are closed and the time label
		// updated.
		ToastUtil.show(message);
		activity.refreshList.onPullDownRefreshComplete();
		activity.refreshList.onPullUpRefreshComplete();
		activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
	}
}
