/*
 * Connects pull gestures on CarSeriesActivity's list: pull-down calls loadCarModels, and pull-up
 * has no action, consistent with CarSeriesCallback turning pull-up loading off.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class CarSeriesRefreshListener implements OnRefreshListener<ListView> {
	private final CarSeriesActivity activity;

	CarSeriesRefreshListener(CarSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadCarModels();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
