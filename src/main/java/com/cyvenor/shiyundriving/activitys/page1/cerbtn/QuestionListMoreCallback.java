/*
 * Appends a later page of result.item to the activity's items and updates the refresh view. A
 * failed request shows the message and stops both spinners while keeping the items.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多数据
 */
class QuestionListMoreCallback implements JsonCallback {
    final QuestionListActivity activity;

    QuestionListMoreCallback(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray array = result.getJSONArray("item");
            // Entries are appended without any duplicate check.
            for (int i = 0; i < array.length(); i++) {
                activity.items.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // A short page, such as 10 items, turns pull-up off, so that gesture requests no
            // further page.
            activity.refreshListView.setHasMoreData(array.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(array.length() >= 15);

        } catch (JSONException e) {
            // A parse error is only logged; the spinners are not stopped here.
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
