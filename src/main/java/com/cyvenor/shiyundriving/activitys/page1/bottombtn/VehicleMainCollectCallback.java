/*
 * Handles the reply to an add-to-collection request on VehiclemainDetailActivity. The loading
 * indicator is dismissed either way. Success sets title bar item 5 to the collected icon, and
 * failure chooses its toast from the reply's status.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情界面添加收藏回调
 */
class VehicleMainCollectCallback implements JsonCallback {
    final VehiclemainDetailActivity activity;

    VehicleMainCollectCallback(VehiclemainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.dismissLoading();
        ToastUtil.show("添加收藏成功!");
        // 已收藏图标的资源 id
        activity.titleBar.setItemImage(5, R.drawable.icon_collected);
        // The tag mirrors the icon; VehicleMainDetailCallback sets this same tag from is_collect.
        activity.titleBar.getItemView(5).setTag("1");
    }

    @Override
    public void onFailure(JSONObject object, String msg) {
        activity.dismissLoading();
        // Without a reply body, only the message passed in can be shown.
        if(object==null){
            ToastUtil.show(msg);
        }else {
            try {
                String status = object.getString("status");
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.show("添加收藏失败!");
                } else {
                    // Only status 201 gets the already-collected text. An empty, other or
                    // unreadable status gives the generic failure toast.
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
