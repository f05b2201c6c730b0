/*
 * Fills the new-car detail screen from a detail reply. It hides the loading indicator and copies
 * id, prices, coordinates and text fields from result into the activity and its views. It stores
 * the collect state on a title-bar item and feeds the photos to both the photo view and imageUrls,
 * which NewCarPhotoClickListener later reads. A failed request shows a toast and closes the
 * screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取驾校详情信息
 */
class NewCarDetailCallback implements JsonCallback {
    final NewCarDetailActivity activity;

    NewCarDetailCallback(NewCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed before any parsing so the indicator goes away even when the reply is
        // malformed.
        activity.dismissLoading();
        JSONObject result = null;
        try {
            result = response.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any exception in this block, including a missing key, ends it with no message. Fields
        // assigned before the failure keep their new values and the rest stay unchanged.
        try {
            activity.drivedId = result.getString("id");
            // drivedPic joins the two prices with "#"; for example, price "5000" with no
            // other_price gives "5000#0".
            activity.drivedPic = result.getString("price") + "#" + result.optString("other_price", "0");
            activity.latitude = result.getString("lat");
            activity.longitude = result.getString("lng");
            activity.nameText.setText("" + result.getString("title"));
            activity.addressText.setText("" + result.getString("address"));
            activity.phoneText.setText("" + result.getString("phones"));
            activity.descText.setText("" + result.getString("introduction"));
            activity.feeText.setText("" + result.getString("fee_desc"));
            activity.messageCountText.setText(result.getString("words_count") + "条留言");
            String collect = result.getString("is_collect");
            // The tag on title bar view 5 carries the collect state string, which NewCarCollectCallback
            // later sets to "1".
            activity.titleBar.getItemView(5).setTag(collect);
            JSONArray photoList = result.getJSONArray("photos");
            activity.photoView.setData(photoList);
            // Cleared before refilling so that imageUrls matches the photo list index for index; a
            // tapped position is used directly as an index into it.
            activity.imageUrls.clear();
            for (int i = 0; i < photoList.length(); ++i) {
                JSONObject item = photoList.getJSONObject(i);
                activity.imageUrls.add("" + item.getString("url"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(JSONObject response, String message) {
        activity.dismissLoading();
        ToastUtil.show("获取驾校信息失败!");
        activity.finish();
    }
}
