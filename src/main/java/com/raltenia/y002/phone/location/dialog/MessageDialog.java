/*
 * Builds a two-button message dialog from the dialog_message layout with a scale animation. The
 * constructor wires both buttons, so the setters only fill in text. Each click handler reads
 * mListener when it fires, so the listener can be set at any time before a click. A click
 * dismisses the dialog first, then passes it to onConfirm or onCancel.
 */
package com.raltenia.y002.phone.location.dialog;

import android.content.Context;

import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;

/**
 * Message dialog with a title, a message, and confirm and cancel buttons; either button closes
 * it and then tells the listener.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; with none set, either button only closes the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.tv_message_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            return setText(R.id.tv_message_title, text);
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_message_message, text);
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_message_confirm, text);
        }

        public Builder setCancel(CharSequence text) {
            return setText(R.id.tv_message_cancel, text);
        }

        /**
         * Read at click time, so a later call replaces the earlier listener.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
