/*
 * Opens DrivingDetailActivity for the tapped row of FindDrivingActivity, passing the row's id in
 * the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import com.yao.engine.util.StringUtil;

//列表选中
class DrivingItemClickListener implements AdapterView.OnItemClickListener {
	
	final FindDrivingActivity activity;
	
	DrivingItemClickListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long idx) {
		// The position indexes activity.items directly, so it must line up with the adapter's
		// rows.
		JSONObject item = activity.items.get(position);
		String id = "";
		try {
			id = item.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the row has no id key, id stays empty and no screen is opened.
		if(!StringUtil.isEmpty(id)){
			activity.startActivity(new Intent(activity,DrivingDetailActivity.class).putExtra("ID", id));
		}
	}

}
