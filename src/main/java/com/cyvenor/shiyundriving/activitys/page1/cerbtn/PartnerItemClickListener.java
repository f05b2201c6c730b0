/*
 * Opens LookPartnerDetailActivity for the tapped row of LookPartnerActivity, passing the row's id
 * in the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerItemClickListener implements AdapterView.OnItemClickListener {
	
	final LookPartnerActivity activity;
	
	PartnerItemClickListener(LookPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long rowId) {
		JSONObject object = activity.partners.get(position);
		// A row without an id key opens nothing; the exception is only printed.
		try {
			String id = object.getString("id");
			Intent intm = new Intent(activity,LookPartnerDetailActivity.class).putExtra("ID", id);
			activity.startActivity(intm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
