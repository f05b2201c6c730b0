// Stand-in for DrivingRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a driving route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA3F51B5);
    }
}
