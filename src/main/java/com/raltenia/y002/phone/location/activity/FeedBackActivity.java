/*
 * Collects written feedback and an optional phone number. A counter shows the typed length out of
 * 200. The submit button posts both, with the user id, to the feedback endpoint and closes on
 * success.
 */
package com.raltenia.y002.phone.location.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included, so "  hi" shows "4/200". The 200 is only
                // displayed and is not enforced here.
                mCountTv.setText(s.length() + "/200");
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Bound by ButterKnife to the submit view.
     */
    @OnClick(R.id.submit_feed)
    void OnClick(View view) {
        // Trimmed first, so input made only of whitespace is rejected with a toast.
        String content = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        params.put("content", content);
        // The phone field is sent as typed, even when empty.
        params.put("telphone", mPhone.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("feedback")).body(body).request(new HttpCallback<HttpData<BaseBean>>(this) {
            // Failures are not handled here, so the typed text stays for another try.
            @Override
            public void onSucceed(HttpData<BaseBean> data) {
                toast("提交成功，感谢您的反馈");
                finish();
            }
        });
    }
}
