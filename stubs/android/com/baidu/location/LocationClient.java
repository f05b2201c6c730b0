// Stand-in for the Baidu Location SDK's LocationClient, the device's position source. Once
// started it delivers a fix to its listeners on the main thread, then again every scan span,
// until stopped. The position is the JVM property "location" ("lat,lng", default
// 34.229087,108.886515), read at every fix; the address, when asked for, is that of the nearest
// place in the search stand-in's place table.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = fix();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is unused: no location service is bound, unlike Baidu's client.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation fix() {
        String[] latLng = System.getProperty("location", "34.229087,108.886515").split(",");
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        // The radius is fixed at 10 m with GPS on and 40 m with it off, where Baidu reports the
        // fix's own accuracy.
        location.radius = option.openGps ? 10f : 40f;
        if (option.isNeedAddress) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            PlaceTable.Place nearest = null;
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (nearest == null || PlaceTable.distance(here, place.location) < PlaceTable.distance(here, nearest.location)) {
                    nearest = place;
                }
            }
            location.addrStr = nearest == null ? null : nearest.address;
        }
        return location;
    }
}
