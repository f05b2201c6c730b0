package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.RefreshableView;

class HelpJiuyuanRefreshListener implements OnRefreshListener<ListView> {
    final HelpJiuyuanActivity activity;

    HelpJiuyuanRefreshListener(HelpJiuyuanActivity activity) {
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
