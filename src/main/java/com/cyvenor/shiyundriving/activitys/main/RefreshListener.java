/*
 * On pull-down, re-sends the oil price, weather and advertisement requests for the home screen;
 * pull-up does nothing.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.widget.ScrollView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class RefreshListener implements OnRefreshListener<ScrollView> {

    final HomeFragment homeFragment;

    RefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // These are three independent requests, and the weather callback is the one that stops the
        // refresh indicator.
        homeFragment.loadOilPrice();
        homeFragment.loadWeather();
        homeFragment.loadAdvertisements();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
