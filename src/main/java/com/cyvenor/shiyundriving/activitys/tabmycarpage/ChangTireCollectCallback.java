/*
 * Handles the reply to an add-to-favourites request for ChangTireDetailActivity. The loading
 * indicator is always hidden first. On success, title bar item 5 is marked as collected; on
 * failure, the toast shown depends on the reply's status.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChangTireCollectCallback implements JsonCallback {
    final ChangTireDetailActivity activity;

    ChangTireCollectCallback(ChangTireDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        ToastUtil.show("添加收藏成功!");
        activity.titleBar.setItemImage(5, R.drawable.btn_collection2);
        // The tag "1" records the collected state on the same item view whose image was just
        // changed.
        activity.titleBar.getItemView(5).setTag("1");

    }

    @Override
    public void onFailure(JSONObject response, String strMsg) {
        activity.dismissLoading();
        if (response == null) {
            ToastUtil.show(strMsg);
        } else {
            try {
                // A missing status key throws and falls to the catch, which shows the generic
                // failure toast; only status "201" gets its own message.
                String error = response.getString("status");
                if (StringUtil.isEmpty(error)) {
                    ToastUtil.show("添加收藏失败!");
                } else if (error.equals("201")) {
                    ToastUtil.show("您已经收藏过该驾校!");
                } else {
                    ToastUtil.show("添加收藏失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("添加收藏失败!");
            }
        }
    }
}
