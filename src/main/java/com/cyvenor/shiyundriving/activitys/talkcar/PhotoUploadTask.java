/*
 * Builds the post's upload request in the background and hands it back to SendMessageActivity for
 * sending. onPreExecute shows a loading message and disables title item 5. doInBackground calls
 * buildRequest, and onPostExecute passes the result to submitRequest. submitRequest clears the
 * loading state and then either posts the request or toasts the error message that buildRequest
 * left behind.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.os.AsyncTask;

import com.lidroid.xutils.http.RequestParams;
import com.yao.engine.util.ToastUtil;

class PhotoUploadTask extends AsyncTask {
    final SendMessageActivity activity;

    public PhotoUploadTask(SendMessageActivity activity) {
        this.activity = activity;
    }

    protected RequestParams prepareRequest(String params[]) {
        return activity.buildRequest();
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return prepareRequest((String[])params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        submitRequest((RequestParams)result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading("\u6B63\u5728\u5904\u7406\u56FE\u7247!");
        activity.titleBar.getItemView(5).setEnabled(false);
        super.onPreExecute();
    }

    protected void submitRequest(RequestParams requestparams) {
        activity.dismissLoading();
        activity.titleBar.getItemView(5).setEnabled(true);
        super.onPostExecute(requestparams);
        // A null request means buildRequest failed a check or hit an exception, and in both cases
        // it set errorMessage.
        if (requestparams != null) {
            activity.postRequest(requestparams);
            return;
        } else {
            ToastUtil.show(activity.errorMessage);
            return;
        }
    }
}
