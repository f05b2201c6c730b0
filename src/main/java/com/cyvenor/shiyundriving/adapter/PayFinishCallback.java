/*
 * Final step of the payment chain, after confirmPay. Either outcome shows a toast, closes the
 * loading dialog that has been open since payOrder, and reloads the order list through the hosting
 * MyOrderActivity.
 */
package com.cyvenor.shiyundriving.adapter;

import com.cyvenor.shiyundriving.activitys.myactivity.MyOrderActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class PayFinishCallback implements JsonCallback {

    final OrderListAdapter adapter;

    PayFinishCallback(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(JSONObject result) {
        ToastUtil.show("支付成功!");
        ((BaseActivity) adapter.inflater.getContext()).dismissLoading();
        ((MyOrderActivity) adapter.inflater.getContext()).refreshList();
    }

    @Override
    public void onFailure(JSONObject result, String message) {
        // The list is reloaded on failure as well as on success.
        ToastUtil.show("支付失败!");
        ((BaseActivity) adapter.inflater.getContext()).dismissLoading();
        ((MyOrderActivity) adapter.inflater.getContext()).refreshList();
    }
}
