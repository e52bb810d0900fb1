package com.raltenia.y002.phone.location.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device facts sent to the server.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * An id for this install: made once, then kept in the app's preferences.
     */
    public static String getOnlyOneId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
