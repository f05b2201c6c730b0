/*
 * Ends a payment request for OrederDetailsActivity. Success and failure both show a toast, hide
 * the loading indicator and close the activity, and the failure's response and message are not
 * used.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class PaySuccessCallback implements JsonCallback {
    final OrederDetailsActivity activity;

    PaySuccessCallback(OrederDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ToastUtil.show("支付成功!");
        activity.dismissLoading();
        activity.finish();
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        ToastUtil.show("支付失败!");
        activity.dismissLoading();
        activity.finish();
    }
}
