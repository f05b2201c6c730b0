/*
 * Copies one parts-detail reply into PartsDetailActivity's fields and views, or closes the screen
 * when the request fails. On success the loading indicator is dismissed first, then each field of
 * "result" is read in turn. A missing key stops the remaining copying silently: values set before
 * it stay, and those after it keep their old contents.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PartsDetailResponseHandler implements JsonCallback {
    final PartsDetailActivity activity;

    PartsDetailResponseHandler(PartsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissLoading();
        JSONObject result = null;
        try {
            result = response.getJSONObject("result");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            activity.driveId = result.getString("id");
            // Joins price and other_price with "#", with other_price defaulting to "0": price
            // "120" and no other_price give "120#0", which the pay screen later receives.
            activity.drivedPic = result.getString("price") + "#" + result.optString("other_price", "0");
            activity.latitude = result.getString("lat");
            activity.longitude = result.getString("lng");
            activity.titleView.setText(""
                    + result.getString("title"));
            activity.addressView.setText("" + result.getString("address"));
            activity.phoneView.setText("" + result.getString("phones"));
            activity.introView.setText("" + result.getString("introduction"));
            activity.feeView.setText("" + result.getString("fee_desc"));
            activity.countView.setText(result.getString("words_count") + "条留言");
            String isCollection = result.getString("is_collect");
            activity.titleBar.getItemView(5).setTag(isCollection);
            JSONArray imgArray = result.getJSONArray("photos");
            activity.photoView.setData(imgArray);
            // Cleared and rebuilt from each photo's "url", so this list matches the photo view's
            // array index for index.
            activity.photoUrls.clear();
            for (int i = 0; i < imgArray.length(); i++) {
                JSONObject object = imgArray.getJSONObject(i);
                activity.photoUrls.add("" + object.getString("url"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(JSONObject response, String strMsg) {
        activity.dismissLoading();
        // After the toast, the activity closes itself.
        ToastUtil.show("获取驾校信息失败!");
        activity.finish();
    }
}
