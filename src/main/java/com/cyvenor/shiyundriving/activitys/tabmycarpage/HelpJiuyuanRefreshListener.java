/*
 * Connects the pull-to-refresh list in HelpJiuyuanActivity to its loader: pulling down reloads the
 * help list, while pulling up does nothing.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class HelpJiuyuanRefreshListener implements OnRefreshListener<ListView> {
    final HelpJiuyuanActivity activity;

    HelpJiuyuanRefreshListener(HelpJiuyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHelpList();
    }

    /**
     * Left empty; the response handler switches pull-up loading off after each successful load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
