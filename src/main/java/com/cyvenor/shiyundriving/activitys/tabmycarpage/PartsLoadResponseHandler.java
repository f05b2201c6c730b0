/*
 * Handles the first-page reply for PartsActivity's list. The "item" array under "result" replaces
 * dataList and the adapter is notified. Both refresh indicators then stop and the label shows the
 * current time. Pull-up loading stays on only while a page is full.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PartsLoadResponseHandler implements JsonCallback {
    final PartsActivity activity;

    PartsLoadResponseHandler(PartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray dataArray = result.getJSONArray("item");
            activity.dataList.clear();
            // An empty array still clears the list, so the screen shows no rows along with a
            // no-data toast.
            if (dataArray.length() < 1) {
                ToastUtil.show("暂无数据");
            }
            for (int i = 0; i < dataArray.length(); i++) {
                activity.dataList.add(dataArray.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // A page of 15 or more rows keeps pull-up loading on; one of 7 rows switches it off.
            activity.refreshListView.setHasMoreData(dataArray.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(dataArray.length() >= 15);
        } catch (JSONException e) {
            e.printStackTrace();
            // Even when the reply cannot be read, the adapter is notified and both indicators
            // stop; if the failure came after the clear, the list shows empty.
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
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
