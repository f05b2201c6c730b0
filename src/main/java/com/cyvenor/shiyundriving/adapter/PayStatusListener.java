/*
 * Receives the Alipay result code for an order started by GenerateOrderCallback, reading the
 * adapter and order through the owner field.
 */
package com.cyvenor.shiyundriving.adapter;

import com.cyvenor.shiyundriving.payment.PayResultListener;
import com.yao.engine.activity.BaseActivity;

import org.json.JSONException;

class PayStatusListener implements PayResultListener {

    final GenerateOrderCallback owner;

    PayStatusListener(GenerateOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(int resultCode) {
        // Only code 1 moves on to confirmPay, and it leaves the loading dialog open for
        // PayFinishCallback to close. Codes -1 and 0 and any other code just close the dialog and
        // do not refresh the list.
        switch (resultCode) {
            case -1: {
                ((BaseActivity) owner.adapter.inflater.getContext()).dismissLoading();
                break;
            }
            case 0: {
                ((BaseActivity) owner.adapter.inflater.getContext()).dismissLoading();
                break;
            }
            case 1: {
                try {
                    owner.adapter.confirmPay(owner.order.getString("orderid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                ((BaseActivity) owner.adapter.inflater.getContext()).dismissLoading();
                break;
            }
        }
    }

}
