/*
 * Fills LookPartnerDetailActivity from a detail response. The result object supplies the type, id,
 * coordinates and price as fields, the texts for the info views, and the favourite flag as the tag
 * of title bar item 5. Its photo list goes both to the slider and to the URL list that
 * PartnerPhotoClickListener hands to PhotoActivity. A failed request shows a toast and closes the
 * screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

class PartnerDetailCallback implements JsonCallback {
	
	final LookPartnerDetailActivity activity;
	
	PartnerDetailCallback(LookPartnerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		JSONObject json = null;
		try {
			json = response.getJSONObject("result");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// All fields are set one after another inside a single try. If a key is missing, filling
		// stops there: every value before it is kept, and every later one, including the tag and
		// photos, stays as it was.
		try {
			activity.type = json.getString("type");
			activity.drivedId = json.getString("id");
			activity.lat = json.getString("lat");
			activity.lng = json.getString("lng");
			activity.price = json.getString("price");
			
			activity.drivingAgeText.setText("驾龄:"+json.getString("driving_age")+"年");
			activity.messageTwoText.setText(json.getString("fee_desc"));
			activity.nameView.setText(""+json.getString("title"));
			activity.addressText.setText(""+json.getString("address"));
			activity.phoneText.setText(""+json.getString("phones"));
			
			activity.messageOneText.setText(""+json.getString("introduction"));
			activity.messageThreeText.setText(""+json.getString("remark"));
			activity.messageCountText.setText(json.getString("words_count")+"条留言");
			activity.dianPingCountText.setText(json.getString("comment_count")+"条点评");
			
			
			String isCollected = json.getString("is_collect");
			// This is the same tag slot that PartnerCollectCallback sets to "1" after a successful
			// add.
			activity.titleBar.getItemView(5).setTag(isCollected);
			JSONArray photos = json.getJSONArray("photos");
			activity.photoSlider.setData(photos);
			// photos is cleared before it is refilled, so a repeated response does not append
			// duplicate URLs.
			activity.photos.clear();
			for(int i=0;i<photos.length();i++){
				JSONObject photo = photos.getJSONObject(i);
				activity.photos.add(""+photo.getString("url"));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(JSONObject data, String result) {
		activity.dismissLoading();
		ToastUtil.show("获取驾校信息失败!");
		activity.finish();
	}

}
