package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.PullToRefreshBase;
import com.yao.engine.view.refresh.OnRefreshListener;

//下拉刷新上拉加载更多事件
class BuyCarRefreshListener implements OnRefreshListener<ListView> {
    /**
     * Routes list gestures to the activity. BuyCarLoadCallback replaces cars and
     * BuyCarMoreCallback appends to them.
     */
    final BuyCarActivity activity;

    BuyCarRefreshListener(BuyCarActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 获取第一页数据
        activity.loadFirstPage();
    }

    @Override
    // 上拉加载更多
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMoreCars();
    }
}
