/*
 * Reads and writes the user id in the private "user" preferences; a missing id reads back as "0",
 * which callers treat as signed out.
 */
package com.raltenia.y002.phone.location.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the signed-in user's id; "0" means signed out.
 */
public final class SharedPreferenceHelper {

    private static final String NAME = "user";
    private static final String KEY_USER_ID = "userId";

    private SharedPreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context lets any context, such as a fragment's activity, reach the same
        // file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserID(Context context) {
        return prefs(context).getString(KEY_USER_ID, "0");
    }

    public static void saveUserID(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }
}
