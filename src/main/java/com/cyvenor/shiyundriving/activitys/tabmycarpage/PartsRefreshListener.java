/*
 * Routes PartsActivity's pull gestures to its loaders: pulling down calls loadData and pulling up
 * calls loadMore.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class PartsRefreshListener implements OnRefreshListener<ListView> {
    final PartsActivity activity;

    PartsRefreshListener(PartsActivity activity) {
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
