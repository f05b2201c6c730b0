package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullRefreshView;

class VehicleMaintRefreshListener implements OnRefreshListener<ListView> {

    final VehicleMaintActivity activity;

    VehicleMaintRefreshListener(VehicleMaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullRefreshView<ListView> refreshView) {
        activity.refreshData();
    }

    @Override
    public void onLoadMore(PullRefreshView<ListView> refreshView) {
        activity.loadMore();
    }

}
