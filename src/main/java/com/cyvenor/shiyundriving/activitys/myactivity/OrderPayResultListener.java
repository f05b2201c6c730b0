/*
 * Receives a payment result for an order and, only for code 1, asks the activity to confirm
 * payment for that order's orderid.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import org.json.JSONException;

import com.cyvenor.shiyundriving.payment.PayResultListener;

class OrderPayResultListener implements PayResultListener {
    final OrderPayCallback callback;

    OrderPayResultListener(OrderPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPayResult(int result) {
        switch (result) {
            case 1:
                try {
                    // callback supplies both the activity and the order JSON. A missing orderid is
                    // only logged, and no confirmation is sent.
                    callback.activity.confirmPay(callback.order.getString("orderid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Every code other than 1 is ignored with no message.
            default:
                break;
        }
    }
}
