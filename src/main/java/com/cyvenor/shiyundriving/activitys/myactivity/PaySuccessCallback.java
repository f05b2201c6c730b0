package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.net.http.HttpCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class PaySuccessCallback implements HttpCallback {
    final OrederDetailsActivity activity;

    PaySuccessCallback(OrederDetailsActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(JSONObject response) {
        ToastUtil.show("支付成功!");
        activity.hideProgress();
        activity.finish();
    }

    @Override
    public void onFailure(JSONObject response, String cookie) {
        ToastUtil.show("支付成功!");
        activity.hideProgress();
        activity.finish();
    }
}
