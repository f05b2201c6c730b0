package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullRefreshView;

/**
 * Forwards the comment list's pull-down and pull-up gestures to the activity's load methods. This
 * class keeps no state of its own.
 */
class DianPingPullListener implements OnRefreshListener<ListView>{
	
	final DrivedDianPingListActivity activity;

	DianPingPullListener(DrivedDianPingListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
		activity.loadComments();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {
		activity.loadMoreComments();
	}
}
