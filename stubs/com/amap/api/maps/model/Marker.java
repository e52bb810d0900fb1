package com.amap.api.maps.model;

/**
 * Stand-in for a marker on the AMap map.
 */
public final class Marker {

    private final MarkerOptions mOptions;
    private boolean mRemoved;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public String getTitle() {
        return mOptions.title;
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    /**
     * Only sets a flag, where AMap removes the marker.
     */
    public void remove() {
        mRemoved = true;
    }
}
