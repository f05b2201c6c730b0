/*
 * Handles the reply to the car-list request from MyCarFragment and writes straight into that
 * fragment's package-visible fields. Both outcomes hide the loading indicator. On success, the
 * first entry of the "result" array fills the car card, and an empty array swaps the card for the
 * empty placeholder.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.view.View;

import com.yao.engine.http.callback.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListCallback implements JsonCallback {

	final MyCarFragment owner;
	
	CarListCallback(MyCarFragment owner) {

		this.owner = owner;
	}

	@Override
	public void onFailure(JSONObject result, String message) {

		this.owner.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject result) {

		this.owner.dismissLoading();
		try {
			JSONArray ja = result.getJSONArray("result");
			if(ja.length() > 0){
				this.owner.carInfoLayout.setVisibility(View.VISIBLE);
				this.owner.emptyLayout.setVisibility(View.GONE);
				// Only the first car is shown. carJson and carId are kept for the edit button,
				// which passes them on to AddMyCarActivity.
				this.owner.carJson = ja.getJSONObject(0);
				this.owner.carNumber.setText(this.owner.carJson.getString("num"));
				this.owner.carId = this.owner.carJson.getString("carid");
				com.yao.engine.image.ImageLoader.display(this.owner.carIcon, this.owner.carJson.getString("icon"));
			}else{
				this.owner.carInfoLayout.setVisibility(View.GONE);
				this.owner.emptyLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and both layouts keep their previous visibility.
			e.printStackTrace();
		}
	}
}
