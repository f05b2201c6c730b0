/*
 * Routes pull gestures on the comment list to DrivedDianPingListActivity: pull down reloads from
 * the start, pull up asks for the next batch.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

/**
 * Forwards the comment list's pull-down and pull-up gestures to the activity's load methods. This
 * class keeps no state of its own.
 */
class DianPingListPullListener implements OnRefreshListener<ListView>{
	
	final DrivedDianPingListActivity activity;

	DianPingListPullListener(DrivedDianPingListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refreshView argument is ignored, because the activity's own response handlers work
		// on its refreshList field.
		activity.loadComments();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreComments();
	}
}
