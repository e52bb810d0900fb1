package com.raltenia.fei.phone.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. Only the page shown is resumed; the others stay
 * started. In lazy mode only the pages next to the shown one are made ahead, otherwise all are.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private boolean mLazyMode = true;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            ViewPager pager = (ViewPager) container;
            int limit = mLazyMode ? 1 : Math.max(1, getCount() - 1);
            // Changing the limit lays the pages out again, so not from inside this layout pass.
            if (pager.getOffscreenPageLimit() != limit) {
                pager.post(() -> pager.setOffscreenPageLimit(limit));
            }
        }
    }
}
