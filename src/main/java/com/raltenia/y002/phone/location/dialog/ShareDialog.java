package com.raltenia.y002.phone.location.dialog;

import androidx.fragment.app.FragmentActivity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class ShareDialog {

    public static final class Builder {

        public Builder(FragmentActivity activity) {
        }

        public Builder setShareTitle(String title) {
            return this;
        }

        public Builder setShareDescription(String description) {
            return this;
        }

        public Builder setShareUrl(String url) {
            return this;
        }

        public void show() {
        }

        public static class MyUIListener implements IUiListener {

            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onCancel() {
            }
        }
    }
}
