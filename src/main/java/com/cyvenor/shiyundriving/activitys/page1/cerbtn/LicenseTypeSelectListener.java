/*
 * Applies a licence choice from FindDrivingActivity's popup. The option position selects a type
 * code, which is stored in licenseType and shown in licenseText, and the list is then
 * pull-refreshed.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

class LicenseTypeSelectListener implements ItemPopupListener {
	
	final FindDrivingActivity activity;
	
	LicenseTypeSelectListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindItem(TextView view, Object data) {
		view.setText(data.toString());
	}

	@Override
	public void onItemSelected(Object data, int position, View v) {
		// Positions 0 to 6 map in order to C1, C2, C3, A1, A2, B1 and B2, so the popup's options
		// must be listed in that order. Any other position keeps the previous type but still
		// triggers the refresh.
		switch (position) {
		case 0:
			activity.licenseType = "C1";
			activity.licenseText.setText("C1");
			break;
		case 1:
			activity.licenseType = "C2";
			activity.licenseText.setText("C2");
			break;
		case 2:
			activity.licenseType = "C3";
			activity.licenseText.setText("C3");
			break;
		case 3:
			activity.licenseType = "A1";
			activity.licenseText.setText("A1");
			break;
		case 4:
			activity.licenseType = "A2";
			activity.licenseText.setText("A2");
			break;
		case 5:
			activity.licenseType = "B1";
			activity.licenseText.setText("B1");
			break;
		case 6:
			activity.licenseType = "B2";
			activity.licenseText.setText("B2");
			break;
		}
		activity.refreshList.doPullRefreshing(true, 500L);
	}

}
