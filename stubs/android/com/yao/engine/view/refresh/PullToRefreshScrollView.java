// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** The (single) XML child of this view becomes the content of the inner ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            refreshableView.addView(child);
        }
    }

    @Override
    ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    boolean isReadyForPullDown() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    boolean isReadyForPullUp() {
        View child = refreshableView.getChildAt(0);
        return child == null || refreshableView.getScrollY() + refreshableView.getHeight() >= child.getHeight();
    }
}
