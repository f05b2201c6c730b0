// Stand-in for the Baidu Map SDK's PoiSearch, answering from the place table
// (core.PlaceTable) instead of the search server: places matching the keyword within the radius,
// nearest first, one page per request, delivered on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true on every call here, including requests without a keyword or location, which get
     * a not-found result; in the SDK the returned value tells whether the search could be sent.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (option.keyword != null && option.location != null) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (place.matches(option.keyword) && PlaceTable.distance(option.location, place.location) <= option.radius) {
                    PoiInfo info = new PoiInfo();
                    info.name = place.name;
                    info.address = place.address;
                    info.location = place.location;
                    found.add(info);
                }
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(PlaceTable.distance(option.location, a.location),
                        PlaceTable.distance(option.location, b.location));
            }
        });
        int capacity = Math.max(1, option.pageCapacity);
        int pages = (found.size() + capacity - 1) / capacity;
        int from = option.pageNum * capacity;
        final PoiResult result = from < found.size() && from >= 0
                ? new PoiResult(new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + capacity))), option.pageNum, pages)
                : new PoiResult(null, option.pageNum, pages);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
