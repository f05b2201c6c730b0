// Stand-in for the Baidu Location SDK's BDLocation: one fix.
package com.baidu.location;

/**
 * Baidu's fix also has a location type and time, which are absent here.
 */
public class BDLocation {
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    float radius;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Null unless the client's option asks for the address. */
    public String getAddrStr() {
        return addrStr;
    }
}
