package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Reads the clicked row through the list, which counts the header view in pos.
 */
class WeizhangOrderItemClickListener implements AdapterView.OnItemClickListener {

	final WeizhangOrderActivity activity;

	WeizhangOrderItemClickListener(WeizhangOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		JSONObject info = (JSONObject) parent.getItemAtPosition(pos);
	}

}
