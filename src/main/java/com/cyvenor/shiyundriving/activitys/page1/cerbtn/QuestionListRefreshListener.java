/*
 * Forwards a pull-down gesture on the question list to the activity's loadFirstPage and a pull-up
 * gesture to loadNextPage.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.PullToRefreshBase;
import com.yao.engine.view.refresh.OnRefreshListener;

/**
 * 下拉刷新上拉加载更多事件
 */
class QuestionListRefreshListener implements OnRefreshListener<ListView> {
    final QuestionListActivity activity;

    QuestionListRefreshListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from the first page.
        activity.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNextPage();
    }
}
