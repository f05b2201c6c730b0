// Stand-in for the Baidu Map SDK's RouteLine: a planned route, its ends and its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * The SDK's RouteLine also reports distance and duration; this one keeps only the ends and the
 * steps.
 */
public class RouteLine<T extends RouteStep> {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> steps;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
