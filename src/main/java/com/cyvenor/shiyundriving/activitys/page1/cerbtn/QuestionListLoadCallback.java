/*
 * Handles a first-page reply for the question list by replacing the activity's items with
 * result.item, notifying the adapter and resetting the refresh view's spinners, timestamp and
 * pull-up state. The same callback serves both tabs because QuestionListRadioListener swaps the
 * list URL and the adapter on the activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载第一页数据
 */
class QuestionListLoadCallback implements JsonCallback {
    final QuestionListActivity activity;

    QuestionListLoadCallback(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray array = result.getJSONArray("item");
            // A reply without result or item throws before this clear, so the old rows stay.
            activity.items.clear();
            if (array.length() < 1) {
                ToastUtil.show("暂无数据");
            }
            for (int i = 0; i < array.length(); i++) {
                activity.items.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // At least 15 items keeps pull-up loading on; for example, 7 items turns it off.
            activity.refreshListView.setHasMoreData(array.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(array.length() >= 15);

        } catch (JSONException e) {
            // A parse error is only logged, and the spinners are left as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        ToastUtil.show(message);

        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
