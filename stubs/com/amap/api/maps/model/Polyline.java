package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for a line drawn on the AMap map.
 */
public final class Polyline {

    private final PolylineOptions mOptions;

    public Polyline(PolylineOptions options) {
        mOptions = options;
    }

    public List<LatLng> getPoints() {
        return mOptions.points;
    }
}
