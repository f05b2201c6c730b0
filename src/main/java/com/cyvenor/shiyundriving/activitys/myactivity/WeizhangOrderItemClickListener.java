package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Reads the clicked order using pos directly as an index into orderList.
 */
class WeizhangOrderItemClickListener implements AdapterView.OnItemClickListener {

	final WeizhangOrderActivity activity;

	WeizhangOrderItemClickListener(WeizhangOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		JSONObject info = activity.orderList.get(pos);
	}

}
