/*
 * Lays its items out in a horizontal line and snaps each fling to one item with a PagerSnapHelper.
 * The current page is updated when scrolling settles on the snapped view or when scrollToPosition
 * jumps, and the listener hears only real changes. After every scroll and layout, each visible
 * child is rescaled by the distance of its centre from the view's centre.
 */
package com.raltenia.y002.phone.location.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal RecyclerView that pages one item at a time; the pages beside the current one are
 * drawn a little smaller. The listener hears the page that ends up centred.
 */
public class ScaleRecyclerViewPager extends RecyclerView {

    /** Size of a page one full width away from the centre. */
    private static final float MIN_SCALE = 0.9f;

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnPageChangedListener mListener;
    /**
     * Starts at 0, so a first scrollToPosition(0) does not notify the listener.
     */
    private int mCurrentPosition;

    public ScaleRecyclerViewPager(Context context) {
        this(context, null);
    }

    public ScaleRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A jump does not settle through the idle scroll state handled below, so the page is
        // recorded here.
        setCurrent(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snap = mSnapHelper.findSnapView(getLayoutManager());
            if (snap != null) {
                setCurrent(getChildLayoutPosition(snap));
            }
        }
    }

    private void setCurrent(int position) {
        // NO_POSITION and the current page are ignored, so each change is reported once.
        if (position != NO_POSITION && position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mListener != null) {
                mListener.onPageChanged(position);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scaleChildren();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rescaling after layout covers pages placed by a data change or a jump, without any
        // scroll.
        scaleChildren();
    }

    /** Shrinks each page by its distance from the centre. */
    private void scaleChildren() {
        int width = getWidth();
        // Skips the pass before the view has a width, which would otherwise divide by zero.
        if (width == 0) {
            return;
        }
        float center = width / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with width 1000 the centre is 500: a child centred at 750 gets offset
            // 0.25 and scale 0.975, and one centred at 1500 or farther gets 0.9.
            float offset = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center) / width);
            float scale = 1f - (1f - MIN_SCALE) * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }
}
