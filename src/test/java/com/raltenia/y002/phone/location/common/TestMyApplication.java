package com.raltenia.y002.phone.location.common;

import com.raltenia.y002.phone.location.TestServer;

/**
 * Robolectric takes Test + the manifest's application class in its place: the test server runs and
 * the app points at it before MyApplication sets up its requests.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.SERVER.url();
        super.onCreate();
    }
}
