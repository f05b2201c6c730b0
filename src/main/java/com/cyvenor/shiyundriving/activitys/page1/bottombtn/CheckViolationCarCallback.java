/*
 * Handles the reply that loads the user's car for the violation screen: it fills the plate, engine
 * number and model views, then starts the violation list refresh.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.yao.engine.http.callback.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckViolationCarCallback implements JsonCallback {

    final CheckViolationActivity activity;

    CheckViolationCarCallback(CheckViolationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Loading is dismissed before parsing, so it closes even when the body is malformed.
        activity.dismissLoading();
        try {
            JSONArray array = result.getJSONArray("result");
            // Only the first result entry is kept. An empty array leaves carInfo and the list
            // unchanged.
            if (array.length() > 0) {
                activity.carInfo = array.getJSONObject(0);
                // carInfo is already set here. If a key is missing, getString throws, so only the
                // views before that key are filled and the refresh is skipped.
                activity.plateText.setText(activity.carInfo.getString("num"));
                activity.engineText.setText(activity.carInfo.getString("engine_no"));
                activity.modelText.setText(activity.carInfo.getString("model"));
                // A pull refresh starts, with a 500 ms delay, only once a detail entry exists.
                activity.refreshView.doPullRefreshing(true, 500L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject result, String message) {
        // On failure, carInfo and the views keep their earlier values and no refresh starts.
        activity.dismissLoading();
    }

}
