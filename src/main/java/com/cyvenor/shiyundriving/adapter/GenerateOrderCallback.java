/*
 * Second step of paying an order: receives the server's payment parameters and hands them to
 * AlipayManager. It wires in a PayStatusListener that reaches back to this callback's adapter and
 * order.
 */
package com.cyvenor.shiyundriving.adapter;

import com.cyvenor.shiyundriving.payment.AlipayManager;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GenerateOrderCallback implements JsonCallback {

    final OrderListAdapter adapter;
    final JSONObject order;

    GenerateOrderCallback(OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            String orderInfo = result.getString("result");
            // The adapter's context must be a BaseActivity, because AlipayManager is built from
            // it.
            AlipayManager alipayManager = new AlipayManager((BaseActivity) adapter.inflater.getContext(), new PayStatusListener(this));
            alipayManager.pay(orderInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject result, String message) {
        ((BaseActivity) adapter.inflater.getContext()).dismissLoading();
        // Failure closes the loading dialog opened by payOrder and shows a fixed message saying
        // the order could not be created.
        ToastUtil.show("生成订单失败!");
    }
}
