// Stand-in for WalkingRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a walking route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA4CAF50);
    }
}
