package com.cyvenor.shiyundriving.activitys.myactivity;

import org.json.JSONException;

import com.cyvenor.shiyundriving.payment.PayResultListener;

class OrderPayResultListener implements PayResultListener {
    final OrderPayCallback context;

    OrderPayResultListener(OrderPayCallback callback) {
        context = callback;
    }

    @Override
    public void onPayResult(int i) {
        switch (i) {
            case 1:
                try {
                    context.activity.confirmPay(context.order.getString("orderid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
