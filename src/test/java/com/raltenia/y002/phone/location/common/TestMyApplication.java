package com.raltenia.y002.phone.location.common;

import com.raltenia.y002.phone.location.TestServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric takes Test + the manifest's application class in its place, once a test: the test
 * server runs and the app points at it before MyApplication sets up its requests, and what lives in
 * statics across tests starts afresh.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.SERVER.url();
        // An earlier test's last click may have left ButterKnife's debouncing closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        userInfoBean = null;
        IsVip = false;
        site = null;
        location = null;
        super.onCreate();
    }
}
