/*
 * Connects pull gestures on the brand list to AutomobileActivity: pull-down reloads through
 * loadBrands, and pull-up has no action, consistent with AutomobileListCallback switching pull-up
 * loading off.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class AutomobileRefreshListener implements OnRefreshListener<ListView> {

	private final AutomobileActivity activity;

	AutomobileRefreshListener(AutomobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadBrands();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
