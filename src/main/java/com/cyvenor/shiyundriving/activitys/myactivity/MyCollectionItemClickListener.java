/*
 * Opens DrivingDetailActivity for a tapped collection row whose "type" is "1", passing its
 * "driving_id" as the "ID" extra. Rows of any other type do nothing.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectionActivity activity;

	MyCollectionItemClickListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the activity's items list directly, with no header offset.
		JSONObject jo = activity.items.get(pos);
		try {
			String type = jo.getString("type");
			if (type.equals("1")) {
				String ID = jo.getString("driving_id");
				activity.startActivity(new Intent(activity, DrivingDetailActivity.class).putExtra("ID", ID));
			}
		} catch (JSONException e) {
			// A row missing "type" or "driving_id" is only logged, and no screen opens.
			e.printStackTrace();
		}
	}

}
