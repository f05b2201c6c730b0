/*
 * Fills VehiclemainDetailActivity from a successful reply's result object. The id, a combined
 * price string and the coordinates go to fields, and the text views get their values. Title bar
 * item 5 gets the collect state, and the photos go to the slider and to photoUrls. Failure shows a
 * toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情界面加载回调
 */
class VehicleMainDetailCallback implements JsonCallback {
    final VehiclemainDetailActivity activity;

    VehicleMainDetailCallback(VehiclemainDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.dismissLoading();
        // A missing result leaves obj null, so the first read below throws and the broad catch
        // ends the fill before any view changes.
        JSONObject obj = null;
        try {
            obj = object.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Each getString throws on a missing key, so every field after the first absent one
            // keeps its old value.
            activity.drivedId = obj.getString("id");
            // other_price is optional and defaults to "0"; for example, price 80 with no
            // other_price gives "80#0".
            activity.drivedPic = obj.getString("price") + "#" + obj.optString("other_price", "0");
            activity.latitude = obj.getString("lat");
            activity.longitude = obj.getString("lng");
            activity.nameView.setText("" + obj.getString("title"));
            activity.typeView.setText("" + obj.getString("address"));
            activity.phoneView.setText("" + obj.getString("phones"));
            activity.serviceView.setText("" + obj.getString("introduction"));
            activity.noteView.setText("" + obj.getString("fee_desc"));
            activity.timeView.setText(obj.getString("words_count")
                    + "条留言");
            String collect = obj.getString("is_collect");
            activity.titleBar.getItemView(5).setTag(collect);

            JSONArray photos = obj.getJSONArray("photos");
            activity.photoSlider.setData(photos);
            // Cleared before refilling so that a second load does not duplicate the URLs
            // VehicleMainPhotoListener passes on.
            activity.photoUrls.clear();
            for (int i = 0; i < photos.length(); i++) {
                JSONObject item = photos.getJSONObject(i);
                activity.photoUrls.add(item.getString("url") + "");
            }
        } catch (Exception e) {
            // 数据不完整时保留已填充的内容
        }

    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        activity.dismissLoading();
        ToastUtil.show("获取驾校信息失败!");
        activity.finish();
    }

}
