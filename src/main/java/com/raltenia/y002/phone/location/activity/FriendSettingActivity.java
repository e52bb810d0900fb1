package com.raltenia.y002.phone.location.activity;

import com.raltenia.y002.phone.location.common.MyActivity;

public class FriendSettingActivity extends MyActivity {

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
