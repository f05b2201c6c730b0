// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.view.refresh;

import android.view.View;

public interface OnRefreshListener<V extends View> {

    /** Pulled down (or doPullRefreshing): load the first page. */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    /** Pulled up at the end: load the next page. */
    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
