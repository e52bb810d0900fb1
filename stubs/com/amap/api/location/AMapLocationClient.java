package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (no GPS device here): each startLocation gives one fix, from the
 * system properties location.fix ("lng,lat") and location.site (address); without location.fix, error 12.
 */
public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        String fix = System.getProperty("location.fix");
        String[] lngLat = (fix == null ? "0,0" : fix).split(",");
        AMapLocation location = new AMapLocation(fix == null ? 12 : 0, Double.parseDouble(lngLat[0]),
                Double.parseDouble(lngLat[1]), System.getProperty("location.site", ""));
        mHandler.post(() -> mListener.onLocationChanged(location));
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
