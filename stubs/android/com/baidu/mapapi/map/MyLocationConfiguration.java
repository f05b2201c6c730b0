// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the my-location layer shows the
// device's fix (FOLLOWING keeps the camera on it). The layer draws a plain dot, so the direction
// flag and the custom marker are not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}
