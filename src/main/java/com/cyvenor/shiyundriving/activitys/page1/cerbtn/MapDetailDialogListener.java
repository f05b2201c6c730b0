/*
 * Button handler for the dialog of a school chosen on the map. It closes the dialog, then opens
 * DrivingDetailActivity with the school's id from the detail JSON as the ID extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MapDetailDialogListener implements ButtonCallback{
	
	final DrivedMapActivity activity;
	final JSONObject detail;

	MapDetailDialogListener(DrivedMapActivity activity, JSONObject detail) {
		super();
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onButtonClick(MessageDialog messageDialog, View view) {
		messageDialog.cancel();
		// A missing id key leaves id empty. An empty id returns after the dialog is closed,
		// without opening the detail screen.
		String id = "";
		try {
			id = detail.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (StringUtil.isEmpty(id)) {
			return;
		}
		activity.startActivity(new Intent(activity, DrivingDetailActivity.class).putExtra("ID", id));
	}
}
