/*
 * Routes pull gestures on the reply list to TalkCarMessageActivity: a pull-down reloads replies
 * through refreshReplies, and a pull-up continues from the last loaded reply through
 * loadMoreReplies.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class ReplyRefreshListener implements OnRefreshListener<ListView> {
    final TalkCarMessageActivity activity;

    ReplyRefreshListener(TalkCarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshReplies();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMoreReplies();
    }
}
