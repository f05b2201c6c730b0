// Stand-in for TransitRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a transit route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine line;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        this.line = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(line, getStartMarker(), getTerminalMarker(), 0xAAFF9800);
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
