/*
 * Handles a tap on the welcome screen's ad. When the ad image carries a tag, it starts the home
 * screen first, then opens the ad's target on top of it and closes the welcome screen, so leaving
 * the target returns to home. A tap while the image has no tag does nothing.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.yao.engine.util.WebUtilActivity;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	AdClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adImage.getTag() != null) {

			activity.startActivity(new Intent(activity, MainHomeActivity.class));
			// Marks on the activity that the jump to home is no longer pending, because it was
			// just started above.
			activity.jumpPending = false;

			// The clicked view's tag is expected to be the ad's JSONObject, and its "url" field
			// supplies the target.
			JSONObject ad = (JSONObject) v.getTag();
			Intent intent = new Intent(activity, WebUtilActivity.class);
			try {
				// adtype "1" is a web page; any other type names a school by its id, as on the home banner
				if (!"1".equals(ad.optString("adtype"))) {
					intent.setClass(activity, DrivingDetailActivity.class).putExtra("ID", ad.getString("url"));
				}
				intent.putExtra("url", ad.getString("url"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.startActivity(intent);
			activity.finish();
		}
	}
}
