/*
 * Fills the tire detail screen from the server's detail reply. It reads the result object and its
 * other_props1 sub-object and writes each field into the activity's text views. It records id,
 * coordinates and price on the activity, stores is_collect as title button 5's tag, and feeds the
 * photos to both the slider and photoUrls. ChangTireDetailPhotoListener later reads photoUrls when
 * a slide is tapped. A failed request closes the screen, while a malformed reply leaves it open
 * with whatever was filled.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills ChangTireDetailActivity from the detail response.
 */
class ChangTireDetailLoadCallback implements JsonCallback {
    final ChangTireDetailActivity activity;

    ChangTireDetailLoadCallback(ChangTireDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Loading is dismissed first, so it closes even when parsing fails below.
        activity.dismissLoading();
        JSONObject detail;
        try {
            detail = response.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
            // With no "result", the first getString below throws into the empty catch, so no view
            // is filled and the screen stays open.
            detail = null;
        }
        // A missing key stops the whole block at that point: views after it keep their old text
        // and photoUrls is not rebuilt.
        try {
            // drivedId is set before any view, so a reply that has id but lacks other_props1 still
            // records the id and fills nothing else.
            activity.drivedId = detail.getString("id");
            JSONObject otherProps = detail.getJSONObject("other_props1");
            // Each view shows the key read here whatever its name suggests, e.g. addressText gets
            // the price and priceView the address.
            activity.nameText.setText((new StringBuilder()).append("").append(otherProps.getString("spead_level")).toString());
            activity.brandText.setText((new StringBuilder()).append("").append(otherProps.getString("weight_level")).toString());
            activity.serviceText.setText((new StringBuilder()).append("").append(otherProps.getString("diameter")).toString());
            activity.timeText.setText((new StringBuilder()).append("").append(otherProps.getString("width")).toString());
            activity.nameView.setText(detail.getString("title"));
            activity.priceText.setText((new StringBuilder()).append("").append(otherProps.getString("brand")).toString());
            activity.contactNameText.setText((new StringBuilder()).append("").append(otherProps.getString("model")).toString());
            activity.carTypeText.setText((new StringBuilder()).append("").append(otherProps.getString("shoe_format")).toString());
            // lat and lng are stored as strings on the activity and are not parsed here.
            activity.lat = detail.getString("lat");
            activity.lon = detail.getString("lng");
            // drivedPic is set from price, the same value that addressText shows below with a
            // currency prefix.
            activity.drivedPic = detail.getString("price");
            activity.addressText.setText((new StringBuilder()).append("\u00a5").append(detail.getString("price")).toString());
            activity.priceView.setText((new StringBuilder()).append("").append(detail.getString("address")).toString());
            activity.phoneView.setText((new StringBuilder()).append("").append(detail.getString("phones")).toString());
            activity.messageOneText.setText((new StringBuilder()).append("").append(detail.getString("remark")).toString());
            activity.messageThreeText.setText((new StringBuilder()).append("").append(detail.getString("fee_desc")).toString());
            // The count comes first and a fixed suffix follows, e.g. a words_count of "3" gives 3
            // followed by that suffix.
            activity.extraInfoText.setText((new StringBuilder()).append(detail.getString("words_count")).append("\u6761\u7559\u8a00").toString());
            String isCollect = detail.getString("is_collect");
            // The collect state is kept as the tag of title button 5 for later reads.
            activity.titleBar.getItemView(5).setTag(isCollect);
            JSONArray photos = detail.getJSONArray("photos");
            // The slider gets the raw photo array, while photoUrls below keeps only each entry's
            // url in the same order.
            activity.photoSlider.setData(photos);
            // Cleared before refilling so repeated loads do not append duplicates; the order
            // matches the slider so a tapped index maps to the same URL.
            activity.photoUrls.clear();
            for (int i = 0; i < photos.length(); i++) {
                // A photo entry without url stops the loop, leaving photoUrls shorter than the
                // slider's list.
                JSONObject photo = photos.getJSONObject(i);
                activity.photoUrls.add((new StringBuilder()).append("").append(photo.getString("url")).toString());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        // Nothing can be shown without the detail, so the screen closes after the toast.
        activity.dismissLoading();
        ToastUtil.show("\u83b7\u53d6\u9a7e\u6821\u4fe1\u606f\u5931\u8d25!");
        activity.finish();
    }
}
