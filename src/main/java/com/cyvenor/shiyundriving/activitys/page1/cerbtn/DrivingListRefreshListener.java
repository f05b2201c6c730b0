/*
 * Routes the pull gestures on FindDrivingActivity's list. Pulling down calls the activity's reload
 * and pulling up calls loadMore; the listener keeps no state of its own.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

//list刷新监听
class DrivingListRefreshListener implements OnRefreshListener<ListView> {
	
	final FindDrivingActivity activity;
	
	DrivingListRefreshListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
