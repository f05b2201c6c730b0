/*
 * Handles the server's reply to an add-to-favourites request for a driving school. Both outcomes
 * first dismiss the loading indicator. Success shows a toast and switches title-bar item 5 to the
 * collected icon. Failure chooses its toast from the message or from the error's status code.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BanjinCollectCallback implements JsonCallback {

    final BanjinDetailActivity activity;

    BanjinCollectCallback(BanjinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.dismissLoading();
        ToastUtil.show("添加收藏成功!");
        // button 5 is the collect toggle
        activity.titleBar.setItemImage(5, R.drawable.icon_collected);
        // Tag "1" records the collected state on the item view, the same tag that
        // BanjinDetailLoadCallback fills from the server's is_collect value.
        activity.titleBar.getItemView(5).setTag("1");
    }

    @Override
    public void onFailure(JSONObject error, String message) {
        activity.dismissLoading();
        // With no error body, the message argument is shown exactly as given.
        if (error == null) {
            ToastUtil.show(message);
        } else {
            try {
                String status = error.getString("status");
                // Only status "201" gets its own text (already collected). An empty status, any
                // other code or a missing status key (caught below) all end in the generic failure
                // toast.
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.show("添加收藏失败!");
                } else if (status.equals("201")) {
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
