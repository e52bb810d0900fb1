package com.raltenia.y002.phone.location.common;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.raltenia.y002.phone.location.bean.UserInfoBean;
import com.raltenia.y002.phone.location.helper.ActivityStackManager;
import com.raltenia.y002.phone.location.http.ChatApi;
import com.raltenia.y002.phone.location.other.ToastUtil;

import okhttp3.OkHttpClient;

/**
 * Holds the signed-in user and the last position for every screen, and sets up requests, the
 * activity stack and toasts at start.
 */
public class MyApplication extends Application {

    /** The signed-in user; null when signed out or not loaded yet. */
    public static UserInfoBean userInfoBean;
    public static boolean IsVip;
    /** Address text of the last position fix. */
    public static String site;
    /** Last position fix as "lng,lat". */
    public static String location;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        EasyConfig.with(new OkHttpClient()).setServer(ChatApi.getHost()).into();
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }
}
