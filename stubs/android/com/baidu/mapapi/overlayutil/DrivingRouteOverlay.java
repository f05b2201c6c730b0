// Stand-in for DrivingRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a driving route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(line, getStartMarker(), getTerminalMarker(), 0xAA3F51B5);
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
