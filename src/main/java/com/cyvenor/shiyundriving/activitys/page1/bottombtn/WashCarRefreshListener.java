/*
 * Connects the car wash list's pull gestures to WashCarActivity: pulling down calls loadData and
 * pulling up calls loadMore.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

/**
 * 上拉下拉加载数据
 */
class WashCarRefreshListener implements OnRefreshListener<ListView> {

    final WashCarActivity activity;

    WashCarRefreshListener(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Neither method uses refreshView; all the list state lives on the activity.
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }
}
