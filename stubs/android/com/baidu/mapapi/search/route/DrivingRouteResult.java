// Stand-in for the Baidu Map SDK's DrivingRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult extends RouteResult<DrivingRouteLine> {

    DrivingRouteResult(List<DrivingRouteLine> lines) {
        super(lines);
    }
}
