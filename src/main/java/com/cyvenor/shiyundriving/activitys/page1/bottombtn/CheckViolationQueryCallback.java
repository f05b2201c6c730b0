/*
 * Shows the result of a traffic-violation query. Success writes three totals into the summary
 * views and replaces the list items. Failure chooses a toast from the message or the status code.
 * On the failure path, and on success once parsing finishes, the pull-to-refresh animations end
 * and the last-updated label gets the current time.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckViolationQueryCallback implements JsonCallback {

    final CheckViolationActivity activity;

    CheckViolationQueryCallback(CheckViolationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            JSONObject obj = result.getJSONObject("result");
            // The totals are shown as raw strings. A missing key throws here, before the list is
            // touched, so the old items stay and the refresh indicators are not completed.
            activity.violationCountView.setText(obj.getString("fen_count"));
            activity.moneyView.setText(obj.getString("money_count"));
            activity.undueView.setText(obj.getString("undue_count"));
            JSONArray array = obj.getJSONArray("list");
            activity.items.clear();
            // An empty list still clears the old items and notifies the adapter. The toast is the
            // only extra sign of it.
            if (array.length() < 1) {
                ToastUtil.show("暂无违章");
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                activity.items.add(item);
            }
            activity.adapter.notifyDataSetChanged();
            activity.refreshView.onPullDownRefreshComplete();
            activity.refreshView.onPullUpRefreshComplete();
            activity.refreshView.setLastUpdatedLabel(DateUtil
                    .getCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject result, String message) {
        try {
            // A non-empty message takes priority over the status. Only when the message is empty
            // is the JSON status read, and "201" and "202" each get their own text. A null result
            // throws, the exception is logged, and no toast appears.
            if (!StringUtil.isEmpty(message)) {
                ToastUtil.show(message);
            } else {
                String status = result.getString("status");
                if (status.equals("201")) {
                    ToastUtil.show("无法查询该车的违章信息，请核对车辆信息！");
                } else if (status.equals("202")) {
                    ToastUtil.show("很抱歉，暂不支持该地区车辆违章查询！");
                } else {
                    ToastUtil.show("查询出错了！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so refreshing ends even when reading the status fails.
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.onPullUpRefreshComplete();
        activity.refreshView.setLastUpdatedLabel(DateUtil
                .getCurrentTime());
    }

}
