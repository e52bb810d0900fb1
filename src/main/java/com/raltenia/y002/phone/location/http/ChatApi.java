package com.raltenia.y002.phone.location.http;

import com.raltenia.y002.phone.location.BuildConfig;

/**
 * The channel this build was made for and the server address. The address is a setting of the run
 * (system property "location.server"); unset, requests fail.
 */
public final class ChatApi {

    /** The digits of the build flavor, e.g. "3011" for flavor "A3011". */
    public static String channelid = BuildConfig.FLAVOR.replaceAll("\\D", "");

    private ChatApi() {
    }

    public static String getHost() {
        return System.getProperty("location.server", "");
    }
}
