/*
 * Opens a detail screen for a tapped row in MyOrderActivity's list, passing the whole row as a
 * JSON string under "ORDER". Rows whose "info_type" is "12" go to WeizhangOrderActivity; all
 * others go to OrederDetailsActivity.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {

	final MyOrderActivity activity;

	MyOrderItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		JSONObject order = activity.items.get(pos);
		// The row is turned into a string before the branch, so both targets receive the same JSON
		// text.
		String json = order.toString();
		Intent starter = new Intent();
		try {
			if (order.getString("info_type").equals("12")) {
				starter.setClass(activity, WeizhangOrderActivity.class);
			} else {
				starter.setClass(activity, OrederDetailsActivity.class);
			}
			starter.putExtra("ORDER", json);
			activity.startActivity(starter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
