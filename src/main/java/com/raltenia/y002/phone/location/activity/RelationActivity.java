/*
 * Shows the customer-service QQ and the business contact taken from the "qq" and "business"
 * extras, each on a row that copies its value to the clipboard when tapped.
 */
package com.raltenia.y002.phone.location.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyActivity;

/**
 * Customer-service QQ and business contact; tapping one copies it.
 */
public class RelationActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initView() {
        show(R.id.relation_qq, "客服QQ：", getIntent().getStringExtra("qq"));
        show(R.id.relation_business, "商务合作：", getIntent().getStringExtra("business"));
    }

    @Override
    protected void initData() {
    }

    private void show(int id, String label, String value) {
        TextView view = findViewById(id);
        // A missing extra is null and shows as the text "null" after the label.
        view.setText(label + value);
        view.setOnClickListener(v -> {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, value));
            toast("已复制到剪贴板");
        });
    }
}
