// Stand-in for the Baidu Map SDK's Projection: converts between coordinates and screen pixels of
// a map view (Mercator; at zoom z one pixel is 2^(18-z) Mercator metres).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double R = 6378137;
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double x(LatLng p) {
        return R * Math.toRadians(p.longitude);
    }

    static double y(LatLng p) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2));
    }

    private double metresPerPixel() {
        return Math.pow(2, 18 - status.zoom);
    }

    /**
     * Camera rotation and overlook are not applied here, while the SDK's projection takes them
     * into account.
     */
    public Point toScreenLocation(LatLng p) {
        double m = metresPerPixel();
        return new Point((int) Math.round(width / 2.0 + (x(p) - x(status.target)) / m),
                (int) Math.round(height / 2.0 - (y(p) - y(status.target)) / m));
    }

    public LatLng fromScreenLocation(Point point) {
        double m = metresPerPixel();
        double x = x(status.target) + (point.x - width / 2.0) * m;
        double y = y(status.target) - (point.y - height / 2.0) * m;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }
}
