package com.amap.api.location;

/**
 * Stand-in for AMap's location listener: hears each fix of AMapLocationClient.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
