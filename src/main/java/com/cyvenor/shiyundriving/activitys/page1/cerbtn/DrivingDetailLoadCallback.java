/*
 * Fills DrivingDetailActivity from a load reply: the id, coordinates, a joined price string, text
 * fields, favourite state and photo URLs are copied into its fields and views. A failed load shows
 * a toast and closes the screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DrivingDetailLoadCallback implements JsonCallback{
	
	final DrivingDetailActivity activity;
	
	DrivingDetailLoadCallback(DrivingDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		JSONObject info = null;
		// If the reply has no result object, info stays null and the first getString below throws.
		// The catch-all then swallows it and leaves the screen unfilled.
		try {
			info = result.getJSONObject("result");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			activity.drivedId = info.getString("id");
			activity.latitude = info.getString("lat");
			activity.longitude = info.getString("lng");
			// The two prices are joined with '#'; for example "3000" and "3500" give "3000#3500".
			activity.drivedPic = info.getString("price") + "#" + info.getString("other_price");
			activity.nameText.setText(info.getString("title")+"-"+info.getString("license_type")+"驾照");
			activity.addressText.setText(""+info.getString("address"));
			activity.phoneText.setText(""+info.getString("phones"));
			activity.introText.setText(""+info.getString("introduction"));
			activity.scheduleText.setText(""+info.getString("fee_desc"));
			activity.priceDetailText.setText(""+info.getString("enter_read"));
			activity.messageCountText.setText(info.getString("words_count")+"条留言");
			activity.dianPingCountText.setText(info.getString("comment_count")+"条点评");
			
			// The raw is_collect value becomes the tag of item 5. Only "0" shows sc_no; any other
			// value, including an empty one, shows sc.
			String isCollected = info.getString("is_collect");
			activity.titleBar.getItemView(5).setTag(isCollected);
			if ("0".equals(isCollected)) {
				activity.titleBar.setItemImage(5, R.drawable.sc_no);
			} else {
				activity.titleBar.setItemImage(5, R.drawable.sc);
			}
			// Everything sits in one try, so a missing key stops filling at that point and leaves
			// later fields as they were. photoUrls is cleared and refilled from the same array
			// given to photoView, so both keep the same order.
			JSONArray array = info.getJSONArray("photos");
			activity.photoView.setData(array);
			activity.photoUrls.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject photo = array.getJSONObject(i);
				activity.photoUrls.add(""+photo.getString("url"));
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		activity.dismissLoading();
		ToastUtil.show("获取驾校信息失败!");
		activity.finish();
	}
}
