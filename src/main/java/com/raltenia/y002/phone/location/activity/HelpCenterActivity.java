package com.raltenia.y002.phone.location.activity;

import android.content.Context;
import android.content.Intent;

import com.raltenia.y002.phone.location.common.MyActivity;

public class HelpCenterActivity extends MyActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
