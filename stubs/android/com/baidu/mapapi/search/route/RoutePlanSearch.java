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

    /** The two ends of the leg, or null when the request lacks one. */
    private static RouteNode[] ends(PlanNode from, PlanNode to) {
        return from == null || to == null || from.getLocation() == null || to.getLocation() == null ? null
                : new RouteNode[]{RouteNode.location(from.getLocation()), RouteNode.location(to.getLocation())};
    }

    /** The instructions of the leg: how it is travelled and how long it is. */
    private static String text(String how, RouteNode[] ends) {
        int metres = (int) Math.round(PlaceTable.distance(ends[0].getLocation(), ends[1].getLocation()));
        return metres >= 1000
                ? String.format(Locale.ROOT, "从起点%s%.1f公里到达终点", how, metres / 1000.0)
                : String.format(Locale.ROOT, "从起点%s%d米到达终点", how, metres);
    }

    /** Runs the delivery on the main looper unless destroyed by then. */
    private void deliver(Runnable delivery) {
        handler.post(() -> {
            if (listener != null) {
                delivery.run();
            }
        });
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        RouteNode[] e = ends(option.from, option.to);
        DrivingRouteResult result = new DrivingRouteResult(e == null ? null : Collections.singletonList(new DrivingRouteLine(e[0], e[1],
                Collections.singletonList(new DrivingRouteLine.DrivingStep(e[0], e[1], text("行驶", e))))));
        deliver(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        RouteNode[] e = ends(option.from, option.to);
        WalkingRouteResult result = new WalkingRouteResult(e == null ? null : Collections.singletonList(new WalkingRouteLine(e[0], e[1],
                Collections.singletonList(new WalkingRouteLine.WalkingStep(e[0], e[1], text("步行", e))))));
        deliver(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        RouteNode[] e = ends(option.from, option.to);
        TransitRouteResult result = new TransitRouteResult(e == null ? null : Collections.singletonList(new TransitRouteLine(e[0], e[1],
                Collections.singletonList(new TransitRouteLine.TransitStep(e[0], e[1], text("乘车", e))))));
        deliver(() -> listener.onGetTransitRouteResult(result));
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
