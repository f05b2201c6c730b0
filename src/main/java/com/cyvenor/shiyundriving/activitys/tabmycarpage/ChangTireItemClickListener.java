/*
 * Opens ChangTireDetailActivity for the tapped row of ChangTireActivity, passing the row's "id" as
 * the "ID" extra. A row lacking "id" throws JSONException, which is logged, and nothing opens.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class ChangTireItemClickListener implements AdapterView.OnItemClickListener {
	
	private final ChangTireActivity activity;
	

	ChangTireItemClickListener(ChangTireActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject json = activity.dataList.get(position);
		try {
			Intent intent = new Intent(activity,ChangTireDetailActivity.class).putExtra("ID", json.getString("id"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
