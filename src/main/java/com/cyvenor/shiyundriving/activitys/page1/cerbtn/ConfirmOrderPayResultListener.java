/*
 * Relays the result of a payment started from ConfirmOrderActivity. A successful result makes the
 * activity run its payOrder step.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.payment.PayResultListener;

class ConfirmOrderPayResultListener implements PayResultListener {
    final ConfirmOrderActivity activity;

    /**
     * The activity reference is the only state this listener holds.
     */
    ConfirmOrderPayResultListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int resultCode) {
        // Only result code 1 goes on to payOrder. Every other code is ignored with no message.
        switch (resultCode) {
            case 1:
                activity.payOrder();
                break;
            default:
                break;
        }
    }
}
