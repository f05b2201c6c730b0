/*
 * Reloads the violations when the list is pulled down. Pulling up is ignored, so there is no
 * paging.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class CheckViolationRefreshListener implements OnRefreshListener<ListView> {

    final CheckViolationActivity activity;

    CheckViolationRefreshListener(CheckViolationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadViolations();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
