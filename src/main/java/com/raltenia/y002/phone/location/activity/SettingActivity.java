/*
 * Shows the app version from BuildConfig and signs the user out when the logout row is tapped.
 */
package com.raltenia.y002.phone.location.activity;

import android.widget.TextView;

import com.raltenia.y002.phone.location.BuildConfig;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;

/**
 * The app's version and sign out.
 */
public class SettingActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.setting_version)).setText("当前版本：" + BuildConfig.VERSION_NAME);
        findViewById(R.id.setting_logout).setOnClickListener(v -> {
            // Sign-out stores "0" as the user id, clears the shared user and VIP state in
            // MyApplication, then closes the screen. No request is sent.
            SharedPreferenceHelper.saveUserID(this, "0");
            MyApplication.userInfoBean = null;
            MyApplication.IsVip = false;
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
