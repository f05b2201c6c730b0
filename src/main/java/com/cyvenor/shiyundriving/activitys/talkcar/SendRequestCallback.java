/*
 * Handles the HTTP result of the post sent by SendMessageActivity.postRequest. onStart shows a
 * loading message, and both onFailure and onSuccess dismiss it. A failure toasts the library's
 * message and logs the error. A success logs the raw body and, only when CarApp.parseResponse
 * returns non-null, toasts a confirmation and finishes the activity.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.shiyundriving.CarApp;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

class SendRequestCallback extends RequestCallBack<String> {
    final SendMessageActivity activity;

    SendRequestCallback(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoading();
        ToastUtil.show(msg);
        LogUtil.error(error.getMessage());
    }

    //访问接口 返回值是“String ”
    @Override
    public void onSuccess(ResponseInfo<String> response) {
        activity.dismissLoading();
        String result = response.result;
        LogUtil.debug("\u670D\u52A1\u5668\u8FD4\u56DE:" + result);
        //如果返回值不为空
        if (CarApp.parseResponse(result) != null) {
        	//如果是编辑，提示“修改成功”
            if (!StringUtil.isEmpty(""))
                ToastUtil.show("\u4FEE\u6539\u6210\u529F!");
            else //如果是发帖，提示“发布成功”
                ToastUtil.show("\u53D1\u5E03\u6210\u529F!");
            activity.finish();
        }
    }

    //信息：正在发布
    @Override
    public void onStart() {
        activity.showLoading("\u6B63\u5728\u63D0\u4EA4\u3002\u3002\u3002");
    }
}
