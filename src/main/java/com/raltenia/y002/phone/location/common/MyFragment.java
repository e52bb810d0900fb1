package com.raltenia.y002.phone.location.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.widget.TitleBar;

/**
 * Base of the tab pages: inflates and binds the layout, hooks up its title bar, then runs
 * initView and initData. Request errors end in a toast.
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment implements OnHttpListener<Object> {

    private A mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        View bar = view.findViewById(R.id.title_bar);
        if (bar instanceof TitleBar) {
            // A tab page has nothing to go back to.
            ((TitleBar) bar).getLeftView().setVisibility(View.INVISIBLE);
            ((TitleBar) bar).getRightView().setOnClickListener(this::onRightClick);
            if (isStatusBarEnabled()) {
                // The page draws under the status bar; its title bar stays below it.
                ImmersionBar.setTitleBar(this, bar);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Click on the title bar's right view.
     */
    public void onRightClick(View view) {
    }

    /**
     * Whether this page's title bar is kept clear of the status bar.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public void toast(CharSequence text) {
        mActivity.toast(text);
    }

    public void toast(@StringRes int id) {
        mActivity.toast(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
