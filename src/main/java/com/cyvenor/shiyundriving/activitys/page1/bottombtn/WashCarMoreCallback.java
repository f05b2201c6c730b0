/*
 * Appends another batch from result.item to carList and notifies the adapter. It then ends both
 * pull states and sets pull-up loading again from the batch size. On failure the list is kept and
 * the refresh is ended.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车界面加载更多数据回调
 */
class WashCarMoreCallback implements JsonCallback {
    final WashCarActivity activity;

    WashCarMoreCallback(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            JSONArray array = object.getJSONObject("result").getJSONArray(
                    "item");
            // There is no clear, so earlier rows keep their positions; WashCarItemClickListener
            // uses those positions to index carList.
            for (int i = 0; i < array.length(); i++) {
                activity.carList.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.pullListView.onPullDownRefreshComplete();
            activity.pullListView.onPullUpRefreshComplete();
            activity.pullListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // A final batch of, say, 7 items turns further loading off; 15 or more keeps it on.
            activity.pullListView.setHasMoreData(array.length() >= 15);
            activity.pullListView.setPullLoadEnabled(array.length() >= 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject object, String msg) {
        // The label is updated on failure too, so it shows the time of the last attempt.
        ToastUtil.show(msg);
        activity.pullListView.onPullDownRefreshComplete();
        activity.pullListView.onPullUpRefreshComplete();
        activity.pullListView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
