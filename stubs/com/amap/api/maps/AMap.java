package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map controller (the native renderer cannot run on this host): it keeps the
 * markers and lines it is given, so the screens' map state can be read back.
 */
public class AMap {

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : mMarkers) {
            if (!marker.isRemoved()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    public void clear() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mPolylines.clear();
    }
}
