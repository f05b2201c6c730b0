/*
 * Maps the maintenance list's pull gestures onto the activity. Pulling down calls refreshData()
 * and pulling up calls loadMore(), leaving the requests and list updates to those methods.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class VehicleMaintRefreshListener implements OnRefreshListener<ListView> {

    final VehicleMaintActivity activity;

    VehicleMaintRefreshListener(VehicleMaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }

}
