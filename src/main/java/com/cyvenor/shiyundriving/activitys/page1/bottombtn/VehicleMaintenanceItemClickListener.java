/*
 * Opens the detail screen for a tapped list row, passing that row's id as the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintenanceItemClickListener implements OnItemClickListener {

	final VehicleMaintenanceActivity activity;
	
	VehicleMaintenanceItemClickListener(VehicleMaintenanceActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is used directly as the index into items, so rows and items must stay
		// in the same order.
		JSONObject item = activity.items.get(position);
		try {
			activity.startActivity(new Intent(activity, VehicleMaintenanceDetailActivity.class).putExtra("ID", item.getString("id")));
		} catch (JSONException e) {
			// A row without an id is only logged, and no screen opens.
			e.printStackTrace();
		}
	}

}
