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
    public void onSuccess(JSONObject j) {
        activity.dismissLoading();
        try {
            activity.topicData = j.getJSONObject("result");
            activity.bindTopicHeader();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject j, String v) {
        activity.dismissLoading();
        ToastUtil.show("更新失败！");

    }
}
