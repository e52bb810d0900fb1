package com.raltenia.y002.phone.location.helper;

import android.os.SystemClock;

/**
 * Tells a second call that comes soon after the first, e.g. a second back press.
 */
public final class DoubleClickHelper {

    /** Window in which a second call counts as a double click. */
    private static final long WINDOW_MILLIS = 1500;

    /** Time of the last call, -1 before the first. */
    private static long sLastTime = -1;

    private DoubleClickHelper() {
    }

    /**
     * True when the previous call was less than 1500 ms ago.
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean again = sLastTime >= 0 && now >= sLastTime && now - sLastTime < WINDOW_MILLIS;
        sLastTime = now;
        return again;
    }
}
