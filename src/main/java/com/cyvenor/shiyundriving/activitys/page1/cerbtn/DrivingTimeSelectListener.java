/*
 * Binds the rows of the time filter popup for FindDrivingActivity and handles a pick, storing the
 * chosen text in contactWay.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

//筛选选择
class DrivingTimeSelectListener implements ItemPopupListener {
	
	final FindDrivingActivity activity;
	
	DrivingTimeSelectListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindItem(TextView view, Object data) {
		// Rows show data.toString(), so an item's string form is both its label and, once picked,
		// the filter value.
		view.setText(data.toString());
	}

	@Override
	public void onItemSelected(Object data, int position, View v) {
		// Position 0 is the no-limit entry and clears contactWay. Other positions use the item's
		// own text as both the filter value and the label.
		if(position==0){
			activity.contactWay = "";
			activity.timeText.setText("不限");
		}else{
			activity.contactWay = data.toString();
			activity.timeText.setText(activity.contactWay);
		}
		// The refresh runs for every pick, including the current one again, with a 500 ms delay.
		activity.refreshList.doPullRefreshing(true, 500L);
	}

}
