// Stand-in for EasyHttp's EasyConfig (com.hjq:http, not served): the OkHttp client and the server
// address every request uses.
package com.hjq.http;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private String mServer = "";

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setServer(String url) {
        mServer = url == null ? "" : url;
        return this;
    }

    /** Makes this the configuration of all later requests. */
    public void into() {
        sConfig = this;
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.into() has not been called");
        }
        return sConfig;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getServer() {
        return mServer;
    }
}
