/*
 * Turns a tapped map marker back into a PoiInfo, using the "address" and "name" from its extra
 * bundle plus its position, and opens the activity's POI dialog with it.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

class FindParkLotMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final FindParkLotActivity activity;

    FindParkLotMarkerClickListener(FindParkLotActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        PoiInfo info = new PoiInfo();
        info.address = marker.getExtraInfo().getString("address");
        info.name = marker.getExtraInfo().getString("name");
        info.location = marker.getPosition();
        activity.showPoiDialog(info);
        // Returning true marks the click as handled by this listener.
        return true;
    }

}
