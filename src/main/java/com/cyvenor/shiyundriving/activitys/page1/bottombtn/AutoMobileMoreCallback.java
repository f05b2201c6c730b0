/*
 * Appends another batch from result.item to the car list without clearing it. It then notifies the
 * adapter, ends both pull states and sets pull-up loading again from the batch size. On failure
 * the list is kept and the refresh is ended.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车界面加载更多数据回调
 */
class AutoMobileMoreCallback implements JsonCallback {
    final AutoMobileActivity activity;

    AutoMobileMoreCallback(AutoMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONObject("result").getJSONArray(
                    "item");
            // There is no clear here, so existing rows keep their positions and new ones follow;
            // the item click listener relies on those positions.
            for (int i = 0; i < array.length(); i++) {
                activity.items.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // A short last batch, say 6 items, turns further loading off; 15 or more leaves it on.
            activity.refreshListView.setHasMoreData(array.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(array.length() >= 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject object, String msg) {
        // The label is updated on failure too, so it shows the time of the last attempt.
        ToastUtil.show(msg);
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
