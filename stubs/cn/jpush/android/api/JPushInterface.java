package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK (not served): there is no push service here, so the alias is only
 * logged.
 */
public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias " + sequence + " " + alias);
    }
}
