// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && scrollLoadEnabled && hasMoreData && !isBusy() && isReadyForPullUp()) {
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    @Override
    ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    boolean isReadyForPullDown() {
        ListView list = refreshableView;
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    boolean isReadyForPullUp() {
        ListView list = refreshableView;
        int count = list.getCount();
        View last = list.getChildAt(list.getChildCount() - 1);
        return count == 0 || list.getLastVisiblePosition() >= count - 1
                && (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
