/*
 * Builds a bottom share sheet holding a two-item list: item 0 shares the title, description and
 * link to QQ through the Tencent SDK, and any other item copies the link to the clipboard. The
 * setters only store the texts. create builds the dialog and attaches the list adapter, and the
 * item click handler closes that dialog before acting, so create must run before any click. The
 * result of a QQ share comes back as a toast.
 */
package com.raltenia.y002.phone.location.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.ShareRecyclerAdapter;
import com.raltenia.y002.phone.location.bean.ShareLayoutBean;
import com.raltenia.y002.phone.location.other.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Arrays;

/**
 * Share sheet: share to QQ or copy the link.
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        private static final String QQ_APP_ID = "qqAppID";

        private final FragmentActivity mActivity;
        /**
         * Its data order fixes the click mapping in onItemClick: position 0 is QQ, and every other
         * position copies the link.
         */
        private final ShareRecyclerAdapter mAdapter;
        private BaseDialog mDialog;
        private String mTitle;
        private String mDescription;
        private String mUrl;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
            setContentView(R.layout.dialog_share);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mAdapter = new ShareRecyclerAdapter(activity);
            mAdapter.setData(Arrays.asList(new ShareLayoutBean("QQ", R.drawable.share_qq),
                    new ShareLayoutBean("复制链接", R.drawable.share_link)));
            mAdapter.setOnItemClickListener(this);
        }

        public Builder setShareTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setShareDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setShareUrl(String url) {
            mUrl = url;
            return this;
        }

        @Override
        public BaseDialog create() {
            // The dialog is kept because onItemClick dismisses it; the list lives in the inflated
            // dialog view, so the adapter can only be attached once the dialog exists.
            mDialog = super.create();
            ((RecyclerView) mDialog.findViewById(R.id.rv_share_list)).setAdapter(mAdapter);
            return mDialog;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Closing first means the sheet is gone before the QQ screen or the copy toast
            // appears.
            mDialog.dismiss();
            if (position == 0) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", mTitle);
                params.putString("summary", mDescription);
                params.putString("targetUrl", mUrl);
                // A fresh SDK instance is made for each share; the listener only reports the
                // outcome as a toast.
                Tencent.createInstance(QQ_APP_ID, mActivity).shareToQQ(mActivity, params, new MyUIListener());
            } else {
                ClipboardManager manager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is "url"; the copied text is whatever setShareUrl stored.
                manager.setPrimaryClip(ClipData.newPlainText("url", mUrl));
                ToastUtil.showTip("链接已复制");
            }
        }

        /**
         * Turns each share outcome into a toast: success, failure with the SDK's error message, or
         * cancel.
         */
        public static class MyUIListener implements IUiListener {

            @Override
            public void onComplete(Object response) {
                ToastUtil.showTip("分享成功");
            }

            @Override
            public void onError(UiError error) {
                ToastUtil.showTip("分享失败：" + error.errorMessage);
            }

            @Override
            public void onCancel() {
                ToastUtil.showTip("分享已取消");
            }
        }
    }
}
