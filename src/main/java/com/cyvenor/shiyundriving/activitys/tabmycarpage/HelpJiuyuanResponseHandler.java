/*
 * Fills HelpJiuyuanActivity's list from the server reply and settles the pull-to-refresh view. On
 * success, the "help" array under "result" replaces the list contents and the adapter is notified.
 * Both refresh indicators then stop, the label gets the current time, and pull-up loading is
 * switched off. On failure the list is left as it was, and only the indicators and label change.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HelpJiuyuanResponseHandler implements JsonCallback {
    final HelpJiuyuanActivity activity;

    HelpJiuyuanResponseHandler(HelpJiuyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray dataArray = result.getJSONArray("help");
            // Clearing before adding makes each reply replace the list rather than extend it; an
            // empty array leaves the list empty and shows a no-data toast.
            activity.dataList.clear();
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
            activity.refreshListView.setHasMoreData(false);
            activity.refreshListView.setPullLoadEnabled(false);
        } catch (JSONException e) {
            // If "result" or "help" is missing, the exception skips every step above, so the list
            // and indicators stay unchanged.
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
