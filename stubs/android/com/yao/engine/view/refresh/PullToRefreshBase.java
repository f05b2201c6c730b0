// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.view.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header, the refreshable view and a footer. Dragging down while the inner view is at its top
 * (or up while at its end) shows the header (footer) by half the drag; released past its full
 * height it starts a refresh (load) and calls the listener until the matching complete call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    final T refreshableView;
    private final LinearLayout header;
    private final TextView headerText, labelText, footerText;
    private final int threshold, touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true, pullLoadEnabled;
    boolean scrollLoadEnabled, hasMoreData = true;
    private boolean refreshing, loading;
    private int pull; // 1 pulling down, -1 pulling up, 0 none
    private float downY;

    PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        labelText = new TextView(context);
        header.addView(headerText);
        header.addView(labelText);
        labelText.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setHeight(header, 0);
        setHeight(footerText, 0);
    }

    abstract T createRefreshableView(Context context);

    abstract boolean isReadyForPullDown();

    abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    /** Starts loading by itself when the inner view is scrolled to its end. */
    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /** false: the footer says there is no more data and pulling up loads nothing. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!loading) {
            footerText.setText(hasMoreData ? "加载更多" : "没有更多数据了");
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        labelText.setText("最后更新: " + label);
        labelText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    /** After delayMs shows the header as refreshing and calls onPullDownToRefresh. */
    public void doPullRefreshing(boolean smooth, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!refreshing) {
                startRefreshing();
            }
        }, delayMs);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        setHeight(header, 0);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        setHasMoreData(hasMoreData);
        setHeight(footerText, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int offset = (int) Math.abs(dy / 2);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pull = 0;
            return pullRefreshEnabled || pullLoadEnabled;
        case MotionEvent.ACTION_MOVE:
            if (startPull(dy)) {
                if (pull > 0) {
                    setHeight(header, offset);
                    headerText.setText(offset >= threshold ? "松开刷新" : "下拉刷新");
                } else {
                    setHeight(footerText, offset);
                    footerText.setText(!hasMoreData ? "没有更多数据了" : offset >= threshold ? "松开加载更多" : "加载更多");
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold;
            if (pull > 0 && release) {
                startRefreshing();
            } else if (pull > 0) {
                setHeight(header, 0);
            } else if (pull < 0 && release && hasMoreData) {
                startLoading();
            } else if (pull < 0) {
                setHeight(footerText, 0);
            }
            pull = 0;
            return true;
        default:
            return false;
        }
    }

    /** Decides once per gesture whether a drag of dy pulls the header or the footer. */
    private boolean startPull(float dy) {
        if (pull == 0 && !refreshing && !loading && Math.abs(dy) > touchSlop) {
            if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
                pull = 1;
            } else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    private void startRefreshing() {
        refreshing = true;
        headerText.setText("正在刷新...");
        setHeight(header, threshold);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    void startLoading() {
        loading = true;
        footerText.setText("正在加载...");
        setHeight(footerText, threshold);
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    boolean isBusy() {
        return refreshing || loading;
    }

    private static void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.setVisibility(height > 0 ? VISIBLE : GONE);
        view.requestLayout();
    }
}
