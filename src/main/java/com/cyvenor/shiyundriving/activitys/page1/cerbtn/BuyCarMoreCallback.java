/*
 * Handles the reply to a later-page request by appending each entry of result.item to the
 * activity's cars. It then notifies the adapter, stops both spinners, stamps the update time and
 * sets whether more pages can be pulled. A failed request shows the message, stops the spinners
 * and keeps the existing rows.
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
class BuyCarMoreCallback implements JsonCallback {
    /**
     * Loads a later page and appends to cars.
     */
    final BuyCarActivity activity;

    BuyCarMoreCallback(BuyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray array = result.getJSONArray("item");
            // Nothing is cleared or checked, so an entry the server returns twice shows twice.
            for (int i = 0; i < array.length(); i++) {
                activity.cars.add(array.getJSONObject(i));
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
            activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // The same 15-item rule as the first page applies: a page of 20 keeps loading on, and
            // a page of 3 ends it.
            activity.refreshList.setHasMoreData(array.length() >= 15);
            activity.refreshList.setPullLoadEnabled(array.length() >= 15);

        } catch (JSONException e) {
            // A parse error is only logged; unlike the first-page callback, this branch touches
            // neither the adapter nor the spinners.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        // Stops both spinners and leaves the cars as they were.
        ToastUtil.show(message);
        activity.refreshList.onPullDownRefreshComplete();
        activity.refreshList.onPullUpRefreshComplete();
        activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
