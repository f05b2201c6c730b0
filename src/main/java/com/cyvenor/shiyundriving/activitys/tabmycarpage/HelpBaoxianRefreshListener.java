package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.RefreshableView;

class HelpBaoxianRefreshListener implements OnRefreshListener<ListView> {
    final HelpBaoxianActivity activity;

    HelpBaoxianRefreshListener(HelpBaoxianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown(RefreshableView<ListView> refreshView) {
        activity.loadHelpList();
    }

    @Override
    public void onPullUp(RefreshableView<ListView> refreshView) {
    }
}
