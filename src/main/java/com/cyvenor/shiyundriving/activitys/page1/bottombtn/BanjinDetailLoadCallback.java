/*
 * Fills the driving-school detail screen from the reply's "result" object. Success writes ids, the
 * price string, coordinates, texts, the collect tag and the photo gallery straight into the
 * activity's fields and views. Failure shows a toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BanjinDetailLoadCallback implements JsonCallback {

    final BanjinDetailActivity activity;

    BanjinDetailLoadCallback(BanjinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.dismissLoading();
        JSONObject details = null;
        try {
            // If "result" is missing, details stays null. The first getString below then throws,
            // the catch-all swallows it, and the screen stays unfilled.
            details = result.getJSONObject("result");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            activity.drivedId = details.getString("id");
            // Two prices are joined with "#", and the second defaults to "0": price "300" with no
            // other_price gives "300#0".
            activity.drivedPic = details.getString("price") + "#" + details.optString("other_price", "0");
            activity.lat = details.getString("lat");
            activity.lon = details.getString("lng");
            // Fields are written in order, so a missing key stops the rest. Without "address", for
            // example, the phone, texts, collect tag and photos stay unset, while the id, prices,
            // coordinates and name are already written.
            activity.nameText.setText("" + details.getString("title"));
            activity.addressText.setText("" + details.getString("address"));
            activity.phoneText.setText("" + details.getString("phones"));
            activity.messageOne.setText("" + details.getString("introduction"));
            activity.messageThree.setText("" + details.getString("fee_desc"));
            String words_count = details.getString("words_count");
            activity.typeText.setText(words_count + "条留言");
            String is_collect = details.getString("is_collect");
            // button 5 is the collect toggle
            activity.titleBar.getItemView(5).setTag(
                    is_collect);
            JSONArray photos = details.getJSONArray("photos");
            activity.photoView.setData(photos);
            // Cleared before refilling so a repeated load leaves no duplicate URLs.
            // BanjinPhotoClickListener hands this list to the photo viewer.
            activity.photoUrls.clear();
            for (int i = 0; i < photos.length(); i++) {
                JSONObject obj = photos.getJSONObject(i);
                activity.photoUrls.add("" + obj.getString("url"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(JSONObject error, String message) {
        activity.dismissLoading();
        ToastUtil.show("获取驾校信息失败!");
        activity.finish();
    }

}
