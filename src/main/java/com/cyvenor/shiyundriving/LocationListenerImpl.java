/*
 * Receives location fixes from the Baidu location SDK and hands each non-null fix to a static
 * location cache on CarApp.
 */
package com.cyvenor.shiyundriving;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听：每次定位结果交给 CarApp.saveLocation 缓存。
 */
public class LocationListenerImpl implements BDLocationListener, LocationListener {

    final CarApp app;

    LocationListenerImpl(CarApp app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is dropped without calling saveLocation.
        if (location == null) return;
        CarApp.saveLocation(location);
    }
}
