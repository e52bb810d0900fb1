package com.tencent.tauth;

import android.content.Intent;

/**
 * Stand-in for the QQ SDK (the QQ app is a host that is not here): results handed back by the host
 * reach the listener.
 */
public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
