/*
 * Fills the car detail screen from a successful reply's result object. Type, id and coordinates go
 * into activity fields, and the text views get their values. Title bar item 5 gets the collect
 * state, and the photos go to the slider and to photoUrls. Failure shows a toast and closes the
 * screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车详情界面加载回调
 */
class AutoMobileDetailLoadCallback implements JsonCallback {
    final AutoMobileDetailActivity activity;

    AutoMobileDetailLoadCallback(AutoMobileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.dismissLoading();
        // If result is missing, obj stays null and the first read in the next block throws. Its
        // catch absorbs this, so nothing on the screen is filled.
        JSONObject obj = null;
        try {
            obj = object.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            activity.type = obj.getString("type");
            activity.drivedId = obj.getString("id");
            activity.lat = obj.getString("lat");
            activity.lng = obj.getString("lng");
            // price is kept in drivedPic and shown in addressText with a ¥ prefix, so 120 becomes
            // ¥120. A missing key stops all later fields.
            activity.drivedPic = obj.getString("price");
            activity.addressText.setText("¥" + activity.drivedPic);
            activity.nameText.setText("" + obj.getString("title"));
            activity.brandText.setText("" + obj.getString("address"));
            activity.phoneText.setText("" + obj.getString("phones"));
            activity.messageText1.setText("" + obj.getString("introduction"));
            activity.messageText3.setText("" + obj.getString("fee_desc"));
            // Counts arrive as strings and are shown with a suffix; for example, words_count 3
            // gives 3条留言.
            activity.ownerText.setText(obj.getString("words_count") + "条留言");
            activity.timeText.setText(obj.getString("comment_count") + "条点评");
            String collect = obj.getString("is_collect");
            activity.titleBar.getItemView(5).setTag(collect);
            JSONArray photos = obj.getJSONArray("photos");
            activity.photoView.setData(photos);

            // Clearing first makes a repeated load replace the URLs instead of appending to them;
            // AutoMobileDetailPhotoListener hands this list to the photo viewer.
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
    public void onFailure(JSONObject object, String msg) {
        activity.dismissLoading();
        ToastUtil.show("获取驾校信息失败!");
        // After the toast the screen is finished, so the user is not left on an empty detail page.
        activity.finish();
    }
}
