/*
 * Forwards pull gestures on the maintenance list to the activity. A pull down calls refreshData
 * and a pull up calls loadMore, passing nothing from the refresh view.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class VehicleMaintenanceRefreshListener implements OnRefreshListener<ListView> {

	final VehicleMaintenanceActivity activity;
	
	VehicleMaintenanceRefreshListener(VehicleMaintenanceActivity a) {
		activity = a;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
