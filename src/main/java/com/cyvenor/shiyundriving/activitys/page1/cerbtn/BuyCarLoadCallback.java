/*
 * Handles the reply to a first-page request by replacing the activity's cars with the entries of
 * result.item and resetting the pull-to-refresh list. It shares the cars list, adapter and
 * refreshList with the activity and with BuyCarMoreCallback, which appends instead. On success the
 * has-more and pull-load flags follow the page size. On failure it shows the server message and
 * stops both spinners.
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
class BuyCarLoadCallback implements JsonCallback {
    /**
     * Loads the first page and replaces cars rather than appending.
     */
    final BuyCarActivity activity;

    BuyCarLoadCallback(BuyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray array = result.getJSONArray("item");
            // A reply without result or item throws before this clear, so the old rows stay on
            // screen.
            activity.cars.clear();
            // An empty page still finishes the refresh normally; the toast is the only extra step.
            if (array.length() < 1) {
                ToastUtil.show("暂无数据");
            }
            for (int i = 0; i < array.length(); i++) {
                activity.cars.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
            activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // Pull-up loading stays on only for a reply of at least 15 items: 15 enables it, while
            // 14 or 0 turns it off.
            activity.refreshList.setHasMoreData(array.length() >= 15);
            activity.refreshList.setPullLoadEnabled(array.length() >= 15);

        } catch (JSONException e) {
            // The adapter is still notified and both spinners are stopped, so the list does not
            // stay stuck in a refreshing state; the has-more flag is left as it was.
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        // Both spinners are stopped. The cars and the has-more flag are unchanged.
        ToastUtil.show(message);
        activity.refreshList.onPullDownRefreshComplete();
        activity.refreshList.onPullUpRefreshComplete();
        activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
