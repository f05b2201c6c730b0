/*
 * Receives the advertisement groups and stores each group's ads array in preferences as a JSON
 * string, keyed by group type. It then asks the home banner to reload.
 */
package com.cyvenor.shiyundriving.activitys.main;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdvertiseCallback implements JsonCallback {

    final HomeFragment homeFragment;

    AdvertiseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * A failed request leaves the stored ads and the banner unchanged.
     */
    @SuppressWarnings("unused")
    @Override
    public void onFailure(JSONObject response, String msg) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray adsList = response.getJSONArray("result");
            for (int i = 0; i < adsList.length(); i++) {
                // Type "1" goes to GUANGGAO_HUANYIN and "2" to GUANGGAO_SHOUYE. Other types are
                // skipped, and a later entry of the same type overwrites an earlier one.
                if ("1".equals(adsList.getJSONObject(i).getString("type"))) {
                    PreferenceUtil.put("GUANGGAO_HUANYIN",
                            adsList.getJSONObject(i).getJSONArray("ads").toString());
                } else if ("2".equals(adsList.getJSONObject(i).getString("type"))) {
                    PreferenceUtil.put("GUANGGAO_SHOUYE",
                            adsList.getJSONObject(i).getJSONArray("ads").toString());
                }
            }

            // Runs only after the loop ends. A JSONException midway keeps the writes already made
            // but skips this reload.
            homeFragment.bannerSlideShow.loadConfig();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }
}
