// Not a Baidu class: what the three route overlays of the overlayutil stand-ins share, a route
// line drawn with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    private final int color;
    private L line;

    RouteOverlay(BaiduMap baiduMap, int color) {
        super(baiduMap);
        this.color = color;
    }

    public void setData(L line) {
        this.line = line;
    }

    /** The line through the route's steps, and its start and terminal markers (null icon: a dot). */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (line == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(line.getStarting().getLocation());
        for (RouteStep step : line.getAllStep()) {
            points.add(step.getEntrace().getLocation());
            points.add(step.getExit().getLocation());
        }
        points.add(line.getTerminal().getLocation());
        options.add(new PolylineOptions().points(points).color(color).width(10));
        options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartMarker()));
        options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getTerminalMarker()));
        return options;
    }

    /** Null: the default marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Null: the default marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
