// Stand-in for the Baidu Map SDK's RoutePlanSearch, answering without the route server: every
// route is the one straight leg between its two ends, with its real (great-circle) length.
// Results are delivered on the main looper; a request without both ends finds nothing.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.Locale;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    private static boolean complete(PlanNode from, PlanNode to) {
        return from != null && to != null && from.getLocation() != null && to.getLocation() != null;
    }

    private static int metres(PlanNode from, PlanNode to) {
        return (int) Math.round(PlaceTable.distance(from.getLocation(), to.getLocation()));
    }

    private static String text(String how, int metres) {
        return metres >= 1000
                ? String.format(Locale.ROOT, "从起点%s%.1f公里到达终点", how, metres / 1000.0)
                : String.format(Locale.ROOT, "从起点%s%d米到达终点", how, metres);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = null;
        if (complete(option.from, option.to)) {
            RouteNode a = RouteNode.location(option.from.getLocation());
            RouteNode b = RouteNode.location(option.to.getLocation());
            int m = metres(option.from, option.to);
            line = new DrivingRouteLine(a, b, Collections.singletonList(
                    new DrivingRouteLine.DrivingStep(a, b, text("行驶", m), m)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(line == null ? null : Collections.singletonList(line));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteLine line = null;
        if (complete(option.from, option.to)) {
            RouteNode a = RouteNode.location(option.from.getLocation());
            RouteNode b = RouteNode.location(option.to.getLocation());
            int m = metres(option.from, option.to);
            line = new WalkingRouteLine(a, b, Collections.singletonList(
                    new WalkingRouteLine.WalkingStep(a, b, text("步行", m), m)));
        }
        final WalkingRouteResult result = new WalkingRouteResult(line == null ? null : Collections.singletonList(line));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        TransitRouteLine line = null;
        if (complete(option.from, option.to)) {
            RouteNode a = RouteNode.location(option.from.getLocation());
            RouteNode b = RouteNode.location(option.to.getLocation());
            int m = metres(option.from, option.to);
            line = new TransitRouteLine(a, b, Collections.singletonList(
                    new TransitRouteLine.TransitStep(a, b, text("乘车", m), m)));
        }
        final TransitRouteResult result = new TransitRouteResult(line == null ? null : Collections.singletonList(line));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
