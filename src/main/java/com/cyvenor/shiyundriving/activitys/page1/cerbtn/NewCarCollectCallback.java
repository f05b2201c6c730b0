/*
 * Handles the reply to adding a driving school to favorites from NewCarDetailActivity. Success
 * shows a toast and switches title button 5 to the collected icon and tag. Failure chooses its
 * toast from the response status.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收藏
 */
class NewCarCollectCallback implements JsonCallback {
    final NewCarDetailActivity activity;

    NewCarCollectCallback(NewCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Both methods dismiss loading before anything else, so a later exception cannot leave it
        // showing.
        activity.dismissLoading();
        ToastUtil.show("添加收藏成功!");
        // The icon and tag "1" together mark the school as collected. The tag uses the same form
        // as is_collect from the detail response.
        activity.titleBar.setItemImage(5, R.drawable.collect_icon);
        activity.titleBar.getItemView(5).setTag("1");
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        // Failure leaves title button 5's icon and tag untouched, so the previous collect state
        // stays.
        activity.dismissLoading();
        // A null response means there is no body to read, so the callback's message is shown
        // instead.
        if (response == null) {
            ToastUtil.show(message);
        } else {
            try {
                // A missing status key throws here and falls to the catch, which shows the generic
                // failure toast.
                String status = response.getString("status");
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.show("添加收藏失败!");
                } else {
                    // Status "201" means it was already collected. An empty, missing or other
                    // status gets the generic failure toast.
                    if (status.equals("201")) {
                        ToastUtil.show("您已经收藏过该驾校!");
                    } else {
                        ToastUtil.show("添加收藏失败!");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("添加收藏失败!");
            }
        }
    }
}
