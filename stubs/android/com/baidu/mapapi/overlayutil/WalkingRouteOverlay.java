// Stand-in for WalkingRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a walking route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine line;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(line, getStartMarker(), getTerminalMarker(), 0xAA4CAF50);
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
