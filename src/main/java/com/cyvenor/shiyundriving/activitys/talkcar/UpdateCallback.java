/*
 * Stores the topic object the server returns in the activity's topicData and redraws the topic
 * header from it. Any failure shows a fixed update-failed toast.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCallback implements com.yao.engine.http.callback.JsonCallback {
    final TalkCarMessageActivity activity;

    UpdateCallback(TalkCarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        try {
            // If result is missing, getJSONObject throws before this assignment, so the old
            // topicData and header are kept.
            activity.topicData = response.getJSONObject("result");
            activity.bindTopicHeader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        activity.dismissLoading();
        ToastUtil.show("更新失败！");

    }
}
