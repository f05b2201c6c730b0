// Stand-in for OverlayManager of the Baidu Map SDK's overlayutil (demo source shipped with the
// SDK): adds a group of overlays to a map and fits the camera around them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(options));
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                bounds.include(((Marker) overlay).getPosition());
                any = true;
            } else if (overlay instanceof Polyline) {
                for (LatLng p : ((Polyline) overlay).getPoints()) {
                    bounds.include(p);
                    any = true;
                }
            }
        }
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        }
    }

    /** A click on one of this group's markers is taken; it carries no further action. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    /** The line through a route's steps, and its start and terminal markers (null icon: a dot). */
    static List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> line, BitmapDescriptor start,
                                             BitmapDescriptor terminal, int color) {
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
        options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(start));
        options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminal));
        return options;
    }
}
