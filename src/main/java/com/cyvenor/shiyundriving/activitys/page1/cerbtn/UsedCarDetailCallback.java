/*
 * Fills ErshouCarDetailActivity from a detail response. The id, a combined price string and the
 * coordinates go into fields. The nested other_props2 object supplies the car attributes shown in
 * the text views. The favourite flag becomes the tag of title bar item 5, and the photos feed both
 * the photo view and the photoUrls list. A failed request shows a toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

class UsedCarDetailCallback implements JsonCallback {
	
	final ErshouCarDetailActivity activity;
	
	UsedCarDetailCallback(ErshouCarDetailActivity activity) {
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
		JSONObject props = null;
		// Every step runs inside one try. The first missing key, whether in the result object or
		// in other_props2, ends the fill there and leaves all later views and fields unchanged.
		try {
			activity.drivedId = json.getString("id");
			// drivedPic joins price and other_price with "#", and other_price defaults to "0". For
			// example, price "8.5" with no other_price gives "8.5#0".
			activity.drivedPic = json.getString("price") + "#" + json.optString("other_price", "0");
			props = json.getJSONObject("other_props2");
			activity.gearboxText.setText(props.getString("speed_changer"));
			activity.colorText.setText(props.getString("color"));
			
			activity.emissionText.setText(props.getString("output_level"));
			activity.driveModeText.setText(props.getString("drive_method"));
			activity.displacementText.setText(props.getString("output"));
			activity.regDateText.setText(props.getString("card_time"));
			
			activity.mileageText.setText(props.getString("drive_long"));
			activity.warrantyText.setText(props.getString("quality_year"));
			activity.transferText.setText(props.getString("transfer"));
			activity.statusText.setText(props.getString("status"));
			
			activity.latitude = json.getString("lat");
			activity.longitude = json.getString("lng");

			// For example, price "8.5" shows "¥8.5万". The name joins brand, carset and model with
			// slashes, as in "a/b/c".
			activity.tagText.setText("¥"+json.getString("price")+"万");
			activity.nameText.setText(props.getString("brand")+"/"+props.getString("carset")+"/"+props.getString("model"));
			activity.addressText.setText(""+json.getString("address"));
			activity.phoneText.setText(""+json.getString("phones"));
			activity.introText.setText(""+json.getString("introduction"));
			activity.priceDetailText.setText(""+json.getString("fee_desc"));
			activity.messageCountText.setText(json.getString("words_count")+"条留言");
			String isCollected = json.getString("is_collect");
			// This is the same tag slot that UsedCarCollectCallback sets to "1" after a successful
			// add.
			activity.titleBar.getItemView(5).setTag(isCollected);
			
			JSONArray photos = json.getJSONArray("photos");
			activity.photoView.setData(photos);
			// photoUrls is cleared before it is refilled, so a repeated response does not
			// duplicate URLs.
			activity.photoUrls.clear();
			for(int i=0;i<photos.length();i++){
				JSONObject photo = photos.getJSONObject(i);
				activity.photoUrls.add(""+photo.getString("url"));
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
