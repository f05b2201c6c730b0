/*
 * Forwards the pull gestures on the list to the activity. A pull down calls loadData and a pull up
 * calls loadMore; the refresh view passed in is ignored.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class AutoMobileRefreshListener implements OnRefreshListener<ListView> {

	final AutoMobileActivity activity;
	
	AutoMobileRefreshListener(AutoMobileActivity a) {
		activity = a;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
