/*
 * Watches a set of text fields and enables the main view only while none of them is empty. The
 * Builder collects the fields and the main view. build registers the helper as a TextWatcher on
 * each field and runs one check, so the main view starts in the right state, and every later edit
 * rechecks all fields.
 */
package com.raltenia.y002.phone.location.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a main view (e.g. a submit button) enabled only while every watched field holds text.
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextHelper(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Enables the main view when no field is empty. */
    public void notifyChanged() {
        // Starts true, so with no fields added the main view is enabled.
        boolean filled = true;
        for (TextView view : mViews) {
            if (TextUtils.isEmpty(view.getText())) {
                filled = false;
                break;
            }
        }
        mMainView.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the finished edit matters; the other two callbacks are empty.
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public InputTextHelper build() {
            InputTextHelper helper = new InputTextHelper(mMainView, mViews);
            for (TextView view : mViews) {
                view.addTextChangedListener(helper);
            }
            // Sets the initial state, for example a disabled button while the fields start out
            // empty.
            helper.notifyChanged();
            return helper;
        }
    }
}
