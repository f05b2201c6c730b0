/*
 * Handles the server's reply to a like request for the talk-car topic. On success it switches the
 * like button to its "on" icon and reloads the topic detail. On failure it uses the reply's status
 * field to choose a toast.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class LikeCallback implements JsonCallback {
    final TalkCarMessageActivity activity;

    LikeCallback(TalkCarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        ToastUtil.show("点赞成功！");
        activity.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.like_on, 0, 0, 0);
        activity.loadTopicDetail();
    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        activity.dismissLoading();
        if (response != null) {
            try{
                // getString throws if status is missing, and the catch turns that into the generic
                // failure toast. Only "201" gets the already-liked message. With no reply body,
                // the message passed in is shown as it is.
                if(response.getString("status").equals("201")) {
                    ToastUtil.show("您已经赞过了！");
                }else{
                    ToastUtil.show("点赞失败！");
                }
            }catch(Exception e){
                ToastUtil.show("点赞失败！");
            }
        } else
            ToastUtil.show(msg);

    }
}
