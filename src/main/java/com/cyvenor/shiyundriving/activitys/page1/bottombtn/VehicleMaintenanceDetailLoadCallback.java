/*
 * Fills the maintenance detail screen from a detail reply. Success closes the loading dialog, then
 * copies the id, price, coordinates and text fields from result into the activity. It also stores
 * the collect flag as the tag of title-bar item 5, and rebuilds the photo slider and photoUrls
 * from photos. Failure shows a toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintenanceDetailLoadCallback implements JsonCallback {

	final VehicleMaintenanceDetailActivity activity;
	
	VehicleMaintenanceDetailLoadCallback(VehicleMaintenanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		JSONObject details = null;
		try {
			details = result.getJSONObject("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If "result" is missing, details stays null and this block stops at once. Any missing field
		// also stops it there, leaving later fields and the photo list as they were.
		try {
			activity.drivedId = details.getString("id");
			// Price and other price are joined by '#', with other_price defaulting to "0". For
			// example, price "120" with no other_price gives "120#0".
			activity.drivedPic = details.getString("price") + "#" + details.optString("other_price", "0");
			activity.latitude = details.getString("lat");
			activity.longitude = details.getString("lng");
			activity.nameView.setText(details.getString("title") + "");
			activity.typeView.setText(details.getString("address") + "");
			activity.phoneView.setText(details.getString("phones") + "");
			activity.serviceView.setText(details.getString("introduction") + "");
			activity.noteView.setText(details.getString("fee_desc") + "");
			activity.timeView.setText(details.getString("words_count") +"条留言");
			String collection = details.getString("is_collect");
			activity.titleBar.getItemView(5).setTag(collection);
			
			JSONArray photosArray = details.getJSONArray("photos");
			activity.photoSlider.setData(photosArray);
			// photoUrls is rebuilt in the slider's order, one url per photo entry, so an index in
			// the slider matches an index here.
			activity.photoUrls.clear();
			for (int i = 0; i < photosArray.length(); i++) {
				JSONObject photo = photosArray.getJSONObject(i);
				activity.photoUrls.add(photo.getString("url")+"");
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onFailure(JSONObject result, String msg) {
		activity.dismissLoading();
		ToastUtil.show("获取驾校信息失败!");
		// The screen is closed on failure, so no half-empty detail view stays on screen.
		activity.finish();
	}

}
