/*
 * Fills the car wash detail screen from a successful reply's result object. Type, id, coordinates
 * and price go to activity fields, and the text views get their values. Title bar item 5 gets the
 * collect state, and the photos go to the slider and to photoUrls. Failure shows a toast and
 * closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车详情界面加载回调
 */
class WashCarDetailLoadCallback implements JsonCallback {
    final WashCarDetailActivity activity;

    WashCarDetailLoadCallback(WashCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.dismissLoading();
        // With no result, obj stays null and the first read below throws into the broad catch,
        // leaving the screen unfilled.
        JSONObject obj = null;
        try {
            obj = object.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getString throws on any missing key, so one gap stops every later field and the
            // photos as well.
            activity.type = obj.getString("type");
            activity.drivedId = obj.getString("id");
            activity.latitude = obj.getString("lat");
            activity.longitude = obj.getString("lng");
            activity.drivedPic = obj.getString("price");
            // For example, price 30 is shown as ¥30/次.
            activity.driveIdText.setText("¥"+activity.drivedPic+"/次");
            activity.titleText.setText("" + obj.getString("title"));
            activity.addressText.setText("" + obj.getString("address"));
            activity.phoneText.setText("" + obj.getString("phones"));
            activity.introText.setText("" + obj.getString("introduction"));
            activity.feeDescText.setText("" + obj.getString("fee_desc"));
            activity.wordsCountText.setText(obj.getString("words_count")
                    + "条留言");
            // Counts arrive as strings and get a suffix; for example, comment_count 2 gives 2条点评.
            activity.extraText.setText(obj.getString("comment_count") + "条点评");
            String collect = obj.getString("is_collect");
            activity.titleBar.getItemView(5).setTag(collect);

            JSONArray photos = obj.getJSONArray("photos");
            activity.photoView.setData(photos);

            // Cleared before refilling so that reloading replaces the URLs
            // WashCarDetailPhotoListener passes on.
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
        // After the toast the screen is closed rather than left empty.
        activity.finish();
    }
}
