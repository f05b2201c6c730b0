/*
 * Binds WeizhangOrderActivity's pull-to-refresh list so that a pull-down reloads the detail
 * through loadWeizhangDetail. A pull-up does nothing, in line with the data callback, which keeps
 * pull-up loading off.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class WeizhangOrderRefreshListener implements OnRefreshListener<ListView> {

	final WeizhangOrderActivity activity;

	WeizhangOrderRefreshListener(WeizhangOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadWeizhangDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
