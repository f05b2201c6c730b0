// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change to the camera of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus change;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus change, LatLngBounds bounds) {
        this.change = change;
        this.bounds = bounds;
    }

    /** Unset fields keep the current value; bounds are fitted into the view's size. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (bounds != null) {
            float zoom = current.zoom;
            double spanX = Projection.x(bounds.northeast) - Projection.x(bounds.southwest);
            double spanY = Projection.y(bounds.northeast) - Projection.y(bounds.southwest);
            double metresPerPixel = Math.max(spanX / Math.max(width, 1), spanY / Math.max(height, 1));
            if (width > 0 && height > 0 && metresPerPixel > 0) {
                zoom = (float) Math.floor(18 - Math.log(metresPerPixel) / Math.log(2));
            }
            return new MapStatus(bounds.getCenter(), clamp(zoom));
        }
        return new MapStatus(change.target != null ? change.target : current.target,
                Float.isNaN(change.zoom) ? current.zoom : clamp(change.zoom));
    }

    private static float clamp(float zoom) {
        return Math.max(3f, Math.min(21f, zoom));
    }
}
