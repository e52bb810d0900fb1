/*
 * Builds a dialog from an inflated layout. Builder collects the content view, a window animation,
 * click listeners keyed by view id and show listeners, and create() applies them all to a new
 * BaseDialog. setContentView must come before setText, setBackground, setVisibility and create,
 * since all of them read the inflated view. The self-typed parameter B lets a subclass builder
 * chain its own setters after the inherited ones.
 */
package com.raltenia.fei.phone.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built from a layout by {@link Builder}; clicks on the layout's views are reported with
 * the dialog.
 */
public class BaseDialog extends AppCompatDialog {

    /** Grows in from the middle. */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /** Slides up from the bottom. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * V is the clicked view's own type; create() passes the view found by id through an unchecked
     * cast, so V must match what the layout actually holds.
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * Receives the BaseDialog itself rather than the framework's DialogInterface, so listeners can
     * call its methods directly.
     */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /**
     * The (B) this casts hold only when a subclass declares itself as B, as in class X extends
     * Builder<X>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        /**
         * ANIM_SCALE is used unless setAnimStyle is called before create().
         */
        private int mAnimStyle = ANIM_SCALE;
        /**
         * Keyed by view id. A second setOnClickListener with the same id replaces the first
         * listener.
         */
        private final SparseArray<OnClickListener<? extends View>> mClickListeners = new SparseArray<>();
        /**
         * Every listener added here runs, in the order it was added, each time the dialog is
         * shown.
         */
        private final List<OnShowListener> mShowListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated against a parent so the root keeps the size the layout gives it.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int style) {
            mAnimStyle = style;
            return (B) this;
        }

        /**
         * The id must name a TextView inside the content view set earlier.
         */
        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) mContentView.findViewById(id)).setText(text);
            return (B) this;
        }

        public B setBackground(@IdRes int id, @DrawableRes int drawableId) {
            mContentView.findViewById(id).setBackgroundResource(drawableId);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            mContentView.findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener<? extends View> listener) {
            mClickListeners.put(id, listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        /**
         * The listeners are wired to mContentView itself, so they see the same views the earlier
         * setText, setBackground and setVisibility calls changed.
         */
        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            Window window = dialog.getWindow();
            // The animation is applied only when the dialog has a window.
            if (window != null) {
                window.setWindowAnimations(mAnimStyle);
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                // Cast to the View type so the found view can be handed over without knowing V.
                OnClickListener<View> listener = (OnClickListener<View>) mClickListeners.valueAt(i);
                View view = mContentView.findViewById(mClickListeners.keyAt(i));
                // Ids that are not in the layout are skipped, and their listener is never called.
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            // A Dialog keeps a single show listener, so one lambda runs all collected listeners.
            // When none were added, the dialog's show listener is left unset.
            if (!mShowListeners.isEmpty()) {
                dialog.setOnShowListener(d -> {
                    for (OnShowListener listener : mShowListeners) {
                        listener.onShow(dialog);
                    }
                });
            }
            return dialog;
        }

        /**
         * Shortcut for create() followed by show(). The shown dialog is returned so the caller can
         * dismiss it later.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
