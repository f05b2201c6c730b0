package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.cyvenor.shiyundriving.R;

class RoutePlanTransitOverlay extends TransitRouteOverlay {
    final RoutePlanDrivedActivity activity;

    public RoutePlanTransitOverlay(RoutePlanDrivedActivity activity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = activity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // Custom icons apply only once useDefaultIcon is true; before that, null goes to the base
        // overlay.
        return activity.useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.drawable.icon_start_dr) : null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // Uses the same useDefaultIcon gate as the start marker.
        return activity.useDefaultIcon ? BitmapDescriptorFactory.fromResource(R.drawable.icon_end_dr) : null;
    }
}
