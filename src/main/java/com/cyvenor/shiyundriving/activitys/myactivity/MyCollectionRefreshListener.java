/*
 * Connects MyCollectionActivity's pull-to-refresh list to its loaders. A pull-down calls
 * loadFirstPage to reload from the start, and a pull-up calls loadNextPage; the view passed in is
 * not read.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class MyCollectionRefreshListener implements OnRefreshListener<ListView> {

	final MyCollectionActivity activity;

	MyCollectionRefreshListener(MyCollectionActivity activity) {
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
