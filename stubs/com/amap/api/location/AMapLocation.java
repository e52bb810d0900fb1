package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix: a position with its address, or an error code (0 = a fix).
 */
public class AMapLocation extends Location {

    private final int mErrorCode;
    private final String mAddress;

    AMapLocation(int errorCode, double longitude, double latitude, String address) {
        super("gps");
        mErrorCode = errorCode;
        mAddress = address;
        setLongitude(longitude);
        setLatitude(latitude);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getAddress() {
        return mAddress;
    }
}
