package com.raltenia.y002.phone.location.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyActivity;

public class FeedBackActivity extends MyActivity {

    @BindView(R.id.input_et2)
    EditText mInputEt;
    @BindView(R.id.count_tv2)
    TextView mCountTv;
    @BindView(R.id.mobile_et)
    TextView mPhone;
    @BindView(R.id.submit_feed)
    TextView submit_feed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.submit_feed)
    void OnClick(View view) {
    }
}
