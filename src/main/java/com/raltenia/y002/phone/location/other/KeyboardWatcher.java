/*
 * Registers on the decor view's layout pass when constructed. After each layout it compares the
 * visible frame with the root height to decide whether the keyboard is open, and it reports only
 * changes of that state.
 */
package com.raltenia.y002.phone.location.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible height and reports the soft keyboard opening (with its height)
 * and closing.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        // For example, a root height of 2000 and a visible bottom of 1200 leave 800 hidden; 800 >
        // 500, so it reports the keyboard opened with height 800.
        int hidden = screenHeight - visible.bottom;
        // More than a quarter of the screen covered counts as the keyboard.
        boolean opened = hidden > screenHeight / 4;
        // Without a listener the state is not recorded, so the first change seen after setListener
        // is measured from closed.
        if (opened == mOpened || mListener == null) {
            return;
        }
        mOpened = opened;
        if (opened) {
            mListener.onSoftKeyboardOpened(hidden);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
