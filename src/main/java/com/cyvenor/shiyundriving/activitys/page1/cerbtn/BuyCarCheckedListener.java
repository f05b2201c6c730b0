package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.CarAdapter;
import com.cyvenor.shiyundriving.adapter2.CarDetailAdapter;

/**
 * Switches the car list between the to_new and to_used tabs and rebuilds the adapter around the
 * shared cars list.
 */
class BuyCarCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener{
	
	final BuyCarActivity activity;

	BuyCarCheckedListener(BuyCarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		if (checkedId == R.id.to_new) {
			activity.emptyView.setVisibility(View.GONE);
			// The new adapter wraps the same cars list, so the clear below also empties what it
			// shows before the reload.
			activity.adapter = new CarAdapter(activity, activity.cars);
			activity.listView.setAdapter(activity.adapter);
			
			// type and order are set before doPullRefreshing, so a reload that reads them gets
			// this tab's values.
			activity.type = "11";
			activity.order = "0";
			activity.cars.clear();
			activity.refreshList.doPullRefreshing(true, 500);
			// The filter bar and the empty view are shown only on the to_used tab.
			activity.filterBar.setVisibility(View.GONE);
			
		} else if (checkedId == R.id.to_used) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.adapter = new CarDetailAdapter(activity, activity.cars);
			activity.listView.setAdapter(activity.adapter);
			activity.type = "2";
			activity.order = "0";
			activity.cars.clear();
			activity.refreshList.doPullRefreshing(true, 500);
			activity.filterBar.setVisibility(View.VISIBLE);
		}
	}
}
