package com.amap.api.maps;

/**
 * Stand-in for an AMap camera change: nothing is drawn on this host, so it holds nothing.
 */
public final class CameraUpdate {
}
