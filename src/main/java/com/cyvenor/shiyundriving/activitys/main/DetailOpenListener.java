/*
 * Handles the "查看详情" button of the map info dialog. It closes the dialog, reads the point's "id",
 * and opens the detail screen that matches the activity's type code, passing the id as the "ID"
 * extra. Each listener is built with one point's JSON, so it always opens that point.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.BanjinDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehiclemainDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.ChangTireDetailActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.PartsDetailActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DetailOpenListener implements ButtonCallback {
	/**
	 * The map activity. Its type field picks the target screen, and it is also the context that
	 * starts it.
	 */
	final OtherMapActivity activity;

	/**
	 * The JSON record of the point this dialog shows. Only its "id" field is read here.
	 */
	final JSONObject item;

	DetailOpenListener(OtherMapActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View view) {
		// The dialog is cancelled first, so it closes on every path, including the early return
		// when there is no id.
		dialog.cancel();
		String id = "";
		try {
			// If the "id" key is missing, getString throws and id stays empty. The blank check
			// below then returns without opening anything.
			id = item.getString("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(StringUtil.isBlank(id)){
			return;
		}
		// Each type code maps to one detail screen; for example, type "3" opens
		// WashCarDetailActivity with the id. A code not listed in these branches opens nothing.
		if (activity.type.equals("10")) {
			activity.startActivity(new Intent(activity, LookPartnerDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("3")) {
			activity.startActivity(new Intent(activity, WashCarDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("7")) {
			activity.startActivity(new Intent(activity, VehicleMaintenanceDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("5")) {
			activity.startActivity(new Intent(activity, AutoMobileDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("8")) {
			activity.startActivity(new Intent(activity, VehiclemainDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("6")) {
			activity.startActivity(new Intent(activity, BanjinDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("9")) {
			activity.startActivity(new Intent(activity, ChangTireDetailActivity.class).putExtra("ID", id));
		} else if (activity.type.equals("4")) {
			activity.startActivity(new Intent(activity, PartsDetailActivity.class).putExtra("ID", id));
		}
	}
}
