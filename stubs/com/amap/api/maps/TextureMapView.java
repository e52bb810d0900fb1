package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap map view (a native map renderer that cannot run on this host): a plain view
 * that takes the map lifecycle calls and hands out the map controller.
 */
public class TextureMapView extends FrameLayout {

    private final AMap mMap = new AMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return mMap;
    }
}
