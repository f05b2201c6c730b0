// Not a Baidu class: what the three route results of the search stand-ins share, the lines found
// (null when none was).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

abstract class RouteResult<L> extends SearchResult {
    private final List<L> lines;

    RouteResult(List<L> lines) {
        this.lines = lines;
        if (lines == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<L> getRouteLines() {
        return lines;
    }
}
