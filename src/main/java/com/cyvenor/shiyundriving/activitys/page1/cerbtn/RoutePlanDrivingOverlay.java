package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.cyvenor.shiyundriving.R;

class RoutePlanDrivingOverlay extends DrivingRouteOverlay {
    final RoutePlanDrivedActivity activity;

    public RoutePlanDrivingOverlay(RoutePlanDrivedActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    /**
     * 定制RouteOverly
     */
    @Override
    public BitmapDescriptor getStartMarker() {
        // Custom start and end icons apply only once useDefaultIcon is true; before that, null goes to
        // the base overlay. Each call creates a new descriptor.
        return activity.useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.drawable.icon_start_dr) : null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // Uses the same useDefaultIcon gate as the start marker.
        return activity.useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.drawable.icon_end_dr) : null;
    }
}
