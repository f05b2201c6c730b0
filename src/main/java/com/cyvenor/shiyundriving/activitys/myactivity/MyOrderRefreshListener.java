/*
 * Links MyOrderActivity's pull-to-refresh list to its loaders. A pull-down calls loadFirstPage and
 * a pull-up calls loadNextPage; the view argument is not read.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class MyOrderRefreshListener implements OnRefreshListener<ListView> {

	final MyOrderActivity activity;

	MyOrderRefreshListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}

}
