/*
 * Saves each ad group from the ad response into preferences, then asks the welcome screen to show
 * the cached ad. Whether the call succeeds, fails or returns malformed JSON, startDelayedJump
 * always runs last.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdsCallback implements JsonCallback {

	final WelcomeActivity activity;

	AdsCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("result");
			// Each group's "ads" array is stored as JSON text: type "1" goes to GUANGGAO_HUANYIN,
			// "2" to GUANGGAO_SHOUYE and "3" to GUANGGAO_KAOSHI. Other types are ignored, and a
			// repeated type overwrites the earlier one.
			for (int i = 0; i < array.length(); i++) {
				if ("1".equals(array.getJSONObject(i).getString("type"))) {
					PreferenceUtil.put("GUANGGAO_HUANYIN", array.getJSONObject(i).getJSONArray("ads").toString());
				} else if ("2".equals(array.getJSONObject(i).getString("type"))) {
					PreferenceUtil.put("GUANGGAO_SHOUYE", array.getJSONObject(i).getJSONArray("ads").toString());
				} else if ("3".equals(array.getJSONObject(i).getString("type"))) {
					PreferenceUtil.put("GUANGGAO_KAOSHI", array.getJSONObject(i).getJSONArray("ads").toString());
				}
			}

			activity.showCachedAd();

		} catch (JSONException e1) {
			// A malformed response skips showCachedAd but still falls through to startDelayedJump
			// below.
			e1.printStackTrace();
		}

		activity.startDelayedJump();
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.startDelayedJump();
	}
}
