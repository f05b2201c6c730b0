// Stand-in for the Baidu Map SDK's WalkingRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteResult extends RouteResult<WalkingRouteLine> {

    WalkingRouteResult(List<WalkingRouteLine> lines) {
        super(lines);
    }
}
