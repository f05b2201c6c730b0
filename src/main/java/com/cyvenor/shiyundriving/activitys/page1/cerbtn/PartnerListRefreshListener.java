/*
 * Routes the pull gestures on LookPartnerActivity's list. Pulling down calls reload and pulling up
 * calls loadMore; the listener holds no state of its own.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

//上拉加载 下拉刷新
class PartnerListRefreshListener implements OnRefreshListener<ListView> {
	
	final LookPartnerActivity activity;
	
	PartnerListRefreshListener(LookPartnerActivity activity) {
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
