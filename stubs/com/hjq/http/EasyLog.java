// Stand-in for EasyHttp's EasyLog (com.hjq:http, not served): writes to the Android log.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private EasyLog() {
    }

    public static void print(String text) {
        Log.d("EasyHttp", String.valueOf(text));
    }
}
