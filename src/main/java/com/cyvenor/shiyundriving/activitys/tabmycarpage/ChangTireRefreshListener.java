/*
 * Maps ChangTireActivity's pull-down to loadData and pull-up to loadMore. The paging flags set by
 * ChangTirePageCallback and ChangTireMoreCallback decide whether more data is reported.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class ChangTireRefreshListener implements OnRefreshListener<ListView> {
	
	private final ChangTireActivity activity;
	

	ChangTireRefreshListener(ChangTireActivity activity) {
		super();
		this.activity = activity;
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
