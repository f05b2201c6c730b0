// Stand-in for TransitRouteOverlay of the Baidu Map SDK's overlayutil (demo source shipped with
// the SDK): draws a transit route with its start and terminal markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAAFF9800);
    }
}
