// Stand-in for the Baidu Map SDK's MapStatus: the camera (centre and zoom level) of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Only the zoom can be set here; the SDK's builder also sets target, rotate and overlook.
     */
    public static final class Builder {
        private float zoom = Float.NaN;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** The target, and the zoom when unset, keep the map's current value when applied. */
        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
