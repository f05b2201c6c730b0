/*
 * Handles the server reply to requestRefund. Both outcomes close the loading dialog, and only
 * success reloads the list through MyOrderActivity.
 */
package com.cyvenor.shiyundriving.adapter;

import com.cyvenor.shiyundriving.activitys.myactivity.MyOrderActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class RefundCallback implements JsonCallback {

    final OrderListAdapter adapter;

    RefundCallback(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(JSONObject result) {
        ((BaseActivity) adapter.inflater.getContext()).dismissLoading();
        ((MyOrderActivity) adapter.inflater.getContext()).refreshList();
        ToastUtil.show("申请退款成功");
    }

    @Override
    public void onFailure(JSONObject result, String message) {
        ((BaseActivity) adapter.inflater.getContext()).dismissLoading();
        // Without a JSON body, the given message is shown as it is; with a body, a fixed retry
        // text is shown instead.
        if (result == null) {
            ToastUtil.show(message);
        } else {
            ToastUtil.show("申请退款失败，请重试!");
        }
    }
}
