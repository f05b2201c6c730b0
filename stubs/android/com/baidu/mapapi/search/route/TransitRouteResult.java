// Stand-in for the Baidu Map SDK's TransitRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult extends RouteResult<TransitRouteLine> {

    TransitRouteResult(List<TransitRouteLine> lines) {
        super(lines);
    }
}
