package com.raltenia.y002.phone.location.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.widget.TitleBar;

/**
 * Base of the app's screens: sets the layout, binds views, sets up the title bar and the status
 * bar, then runs initView and initData. Request errors end in a toast.
 */
public abstract class MyActivity extends AppCompatActivity implements OnHttpListener<Object> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View bar = findViewById(R.id.title_bar);
        if (bar instanceof TitleBar) {
            mTitleBar = (TitleBar) bar;
            // A title the layout leaves empty is the screen's label.
            if (TextUtils.isEmpty(mTitleBar.getTitle())) {
                mTitleBar.setTitle(getTitle());
            }
            mTitleBar.getLeftView().setOnClickListener(v -> finish());
            mTitleBar.getRightView().setOnClickListener(this::onRightClick);
        }
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        if (mTitleBar != null) {
            // Keeps the title bar below the status bar.
            mImmersionBar.titleBar(mTitleBar);
        }
        mImmersionBar.init();
        initView();
        initData();
    }

    /**
     * Click on the title bar's right view.
     */
    public void onRightClick(View view) {
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * The status bar set up in onCreate; callers change it and call init() again.
     */
    public ImmersionBar getStatusBarConfig() {
        return mImmersionBar;
    }

    /**
     * Whether the screen may be closed by a swipe; kept for the screens that turn it off.
     */
    public boolean isSwipeEnable() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Runs the task on the main thread after the delay, unless the screen is destroyed first.
     */
    public boolean postDelayed(Runnable task, long delayMillis) {
        return mHandler.postDelayed(task, delayMillis);
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
