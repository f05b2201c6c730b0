// Stand-in for the Baidu Map SDK's MarkerOptions. A marker without an icon is drawn as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and icon are the only options kept; the SDK's MarkerOptions also takes an anchor, a
 * title and more.
 */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay create() {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        return new Marker(position, icon);
    }
}
