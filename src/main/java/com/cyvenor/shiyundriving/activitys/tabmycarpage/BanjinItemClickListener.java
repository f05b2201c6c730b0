/*
 * Opens BanjinDetailActivity for the tapped row of BanjinActivity, passing that row's "id" field
 * as the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.activitys.page1.bottombtn.BanjinDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

class BanjinItemClickListener implements AdapterView.OnItemClickListener {
	
	private final BanjinActivity activity;
	

	BanjinItemClickListener(BanjinActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into activity.items, the list the page and more
		// callbacks fill.
		JSONObject json = activity.items.get(position);
		try {
			// A row without an "id" field makes getString throw, so nothing opens and the
			// exception is only logged.
			Intent intent = new Intent(activity,BanjinDetailActivity.class).putExtra("ID", json.getString("id"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
