/*
 * Replaces the car list with a reply's result.item entries, notifies the adapter and ends both
 * pull states. Pull-up loading stays on only for a batch of 15 or more. On failure the items are
 * kept and the refresh is ended.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车界面加载回调
 */
class AutoMobileLoadCallback implements JsonCallback {
    final AutoMobileActivity activity;

    AutoMobileLoadCallback(AutoMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONObject("result").getJSONArray("item");
            // Clearing before adding makes this a replace; AutoMobileMoreCallback appends instead.
            activity.items.clear();
            if (array.length() < 1) {
                // An empty batch shows the toast but still runs the steps below, so the list
                // empties and the refresh ends.
                ToastUtil.show("暂无数据");
            }
            for (int i = 0; i < array.length(); i++) {
                activity.items.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // For example, 15 items leave more data and pull-up on, while 9 items switch both off.
            activity.refreshListView.setHasMoreData(array.length() >= 15);
            activity.refreshListView.setPullLoadEnabled(array.length() >= 15);
        } catch (JSONException e) {
            // A malformed reply still notifies the adapter and ends both refresh states. By then
            // the items may already be cleared or only partly filled.
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onFailure(JSONObject object, String msg) {
        ToastUtil.show(msg);
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
