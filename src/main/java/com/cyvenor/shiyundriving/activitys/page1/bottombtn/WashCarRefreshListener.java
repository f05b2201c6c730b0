package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnPullRefreshListener;
import com.yao.engine.view.refresh.PullRefreshBase;

/**
 * 上拉下拉加载数据
 */
class WashCarRefreshListener implements OnPullRefreshListener<ListView> {

    final WashCarActivity activity;

    WashCarRefreshListener(WashCarActivity activity) {
        this.activity = activity;
    }

    /**
     * These only start requests. The load and more callbacks end both refresh states, on success
     * and on failure alike.
     */
    @Override
    public void onPullDownToRefresh(PullRefreshBase<ListView> refreshView) {
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }
}
