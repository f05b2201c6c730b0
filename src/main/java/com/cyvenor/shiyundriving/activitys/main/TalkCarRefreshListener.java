/*
 * Connects the topic list's pull-to-refresh view to TalkCarFragment, turning each gesture into a
 * topic load.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

/**
 * 主页刷新监听
 */
class TalkCarRefreshListener implements OnRefreshListener<ListView> {
    /**
     * The fragment is held for as long as this listener lives; both pull directions just delegate
     * to it.
     */
    final TalkCarFragment owner;

    /**
     * The refreshView argument is ignored in both callbacks, and all list state lives in the
     * fragment.
     */
    TalkCarRefreshListener(TalkCarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down reloads the topic list from the start.
        owner.loadTopics();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up appends the next batch to the current list.
        owner.loadMoreTopics();
    }
}
