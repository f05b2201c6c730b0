// Stand-in for the Baidu Map SDK's TransitRoutePlanOption.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    /** A straight leg needs no city. */
    public TransitRoutePlanOption city(String city) {
        // The city is dropped, unlike the Baidu SDK, which needs it for a transit search.
        return this;
    }
}
