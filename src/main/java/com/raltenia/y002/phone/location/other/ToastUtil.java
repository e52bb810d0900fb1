package com.raltenia.y002.phone.location.other;

import android.app.Application;
import android.widget.Toast;

/**
 * Short toasts through the application, usable where no screen is at hand.
 */
public final class ToastUtil {

    private static Application sApplication;

    private ToastUtil() {
    }

    /** Called once by MyApplication. */
    public static void init(Application application) {
        sApplication = application;
    }

    public static void showTip(String text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
