/*
 * Routes BanjinActivity's pull gestures: pull-down calls loadFirstPage, whose reply replaces the
 * list, and pull-up calls loadMore, whose reply appends to it.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class BanjinRefreshListener implements OnRefreshListener<ListView> {
	private final BanjinActivity activity;

	BanjinRefreshListener(BanjinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
