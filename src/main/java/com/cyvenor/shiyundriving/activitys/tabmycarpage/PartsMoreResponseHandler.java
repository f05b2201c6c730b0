/*
 * Handles a later-page reply for PartsActivity. Unlike the first-page handler, it appends the
 * "item" array to dataList instead of replacing it. It then notifies the adapter, stops both
 * refresh indicators and sets the update time.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PartsMoreResponseHandler implements JsonCallback {
    final PartsActivity activity;

    PartsMoreResponseHandler(PartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray dataArray = result.getJSONArray("item");
            // There is no no-data toast here; an empty page adds nothing and, being under 15 rows,
            // switches pull-up loading off.
            for (int i = 0; i < dataArray.length(); i++) {
                activity.dataList.add(dataArray.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // Same rule as the first page: 15 or more appended rows keep pull-up loading on, and
            // fewer turn it off.
            activity.refreshListView.setHasMoreData(dataArray.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(dataArray.length() >= 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String strMsg) {
        ToastUtil.show(strMsg);
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
