/*
 * Phone-number and SMS-code login screen. The user enters an 11-digit number and requests a code
 * from "get/smsCode", which starts a 60-second countdown on the send button. The user then enters
 * the code, ticks the privacy agreement and submits to "telphone/login". On success, the user id,
 * VIP flag and user info are stored, the push alias is set, and the screen closes. Once the layout
 * is measured, a keyboard watcher may be attached that slides the form body up when the keyboard
 * would cover it and back down when it closes.
 */
package com.raltenia.y002.phone.location.activity;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.UserInfoBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.InputTextHelper;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.ChatApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.KeyboardWatcher;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;
import com.raltenia.y002.phone.location.other.SystemUtil;
import com.raltenia.y002.phone.location.other.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    /**
     * logo 缩放比例
     */
    private final float mLogoScale = 0.8f;

    /**
     * 动画时间
     */
    private final int mAnimTime = 300;
    @BindView(R.id.btn_register_commit)
    AppCompatButton mCommitView;
    @BindView(R.id.et_register_phone)
    EditText login_name;
    @BindView(R.id.et_register_code)
    EditText login_pass;
    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;
    @BindView(R.id.v_login_blank)
    View mBlankView;
    /**
     * Its selected state serves as the privacy-agreement checkbox: each tap toggles it, and login
     * is refused while it is unselected.
     */
    @BindView(R.id.agree_t_iv)
    ImageView agree_t_iv;
    @BindView(R.id.ll_login_body)
    LinearLayout mBodyLayout;

    /**
     * Set when an SMS code has been sent. onFinish cancels and clears it, and onDestroy cancels it
     * if it is still set.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The agreement starts unticked only when ChatApi.channelid is "2001"; on any other
        // channel it starts ticked.
        if (ChatApi.channelid.equals("2001")){
            agree_t_iv.setSelected(false);
        } else {
            agree_t_iv.setSelected(true);
        }
        InputTextHelper.with(this)
                .addView(login_name)
                .addView(login_pass)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

        // Delayed by 500 ms so the views have been laid out and report real heights. Before layout
        // both heights are 0, and the comparison would be false.
        postDelayed(() -> {
            // 判断空间够不够
            if (mBlankView.getHeight() > mBodyLayout.getHeight()) {
                KeyboardWatcher.with(this)
                        .setListener(this);
            }
        }, 500);
    }

    @OnClick({R.id.btn_register_commit, R.id.send_verify_tv,R.id.login_close,R.id.agree_tv,R.id.agree_t_iv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.btn_register_commit:
                // Checks run in order and stop at the first failure: empty number, number not
                // exactly 11 characters, empty code, then agreement not ticked. For example, a
                // 10-digit number shows the correct-number prompt even when the code is empty.
                if (TextUtils.isEmpty(login_name.getText().toString())){
                    toast("请输入手机号");
                    return;
                } else if (login_name.getText().toString().length() != 11){
                    toast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(login_pass.getText().toString())){
                    toast("请输入验证码");
                    return;
                }
                if (!agree_t_iv.isSelected()){
                    ToastUtil.showTip("请同意隐私协议");
                    return;
                }
                getLogin();
                break;
            case R.id.send_verify_tv:
                if (TextUtils.isEmpty(login_name.getText().toString())){
                    toast("请输入手机号");
                    return;
                } else if (login_name.getText().toString().length() != 11){
                    toast("请输入正确手机号");
                    return;
                }
                // Only the phone number is sent. The map is serialized by ParamUtil.getParam,
                // passed through RUtil.publicEncrypt and posted as a text/html UTF-8 body, the
                // same as for login.
                Map<String,Object> map = new HashMap<>();
                map.put("telphone",login_name.getText().toString());
                RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
                EasyHttp.post(this)
                        .api(new BaseApi("get/smsCode"))
                        .body(body)
                        .request(new HttpCallback<HttpData<BaseBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<BaseBean> data) {
                                toast(R.string.common_code_send_hint);
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button clickable.
                                startCountDown();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });

                break;
            case R.id.agree_tv:
                // Channel "3010" opens a different bundled privacy page; every other channel uses
                // the default asset.
                if (ChatApi.channelid.equals("3010")){
                    HelpCenterActivity.start(this, "file:///android_asset/xiaoBinPrivacy3.html");
                } else {
                    HelpCenterActivity.start(this, "file:///android_asset/xiaoBinPrivacy.html");
                }
                break;
            case R.id.agree_t_iv:
                agree_t_iv.setSelected(!agree_t_iv.isSelected());
                break;
        }
    }

    /**
     * Besides the number and code, sends the value from SystemUtil.getOnlyOneId as deviceNumber.
     */
    private void getLogin(){
        Map<String,Object> map = new HashMap<>();
        map.put("telphone",login_name.getText().toString());
        map.put("code",login_pass.getText().toString());
        map.put("deviceNumber",SystemUtil.getOnlyOneId(getApplicationContext()));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("telphone/login"))
                .body(body)
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        toast("登录成功");
                        // The user id is persisted so it can be read back through
                        // SharedPreferenceHelper.getUserID. IsVip is true only when isVip equals
                        // exactly 1. The push alias is set to the same id with sequence 1.
                        SharedPreferenceHelper.saveUserID(LoginActivity.this,""+data.getData().getUserId());
                        MyApplication.IsVip = data.getData().getIsVip()==1;
                        JPushInterface.setAlias(getApplicationContext(), 1 ,""+data.getData().getUserId());
                        MyApplication.userInfoBean = data.getData();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The send button stays unclickable for 60 seconds, ticking each second. Integer division
        // truncates, so 59,400 ms remaining shows as 59 followed by the seconds suffix.
        mSendVerifyTv.setClickable(false);
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String text = millisUntilFinished / 1000 + "秒";
                mSendVerifyTv.setText(text);
            }

            @Override
            public void onFinish() {
                mSendVerifyTv.setClickable(true);
                // Restores the original label and clickability. It then drops the timer reference
                // so onDestroy has nothing to cancel.
                mSendVerifyTv.setText(R.string.get_code_one);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking on this closed screen's views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int[] mLocation = new int[2];
        mBodyLayout.getLocationOnScreen(mLocation);
        // Gap between the form's bottom edge and the screen bottom. Example: on a 1920 px screen,
        // a body with its top at 900 and height 700 leaves 320 px, so an 800 px keyboard slides
        // the body up by 480 px over mAnimTime ms.
        int bottomHeight = screenHeight - (mLocation[1] + mBodyLayout.getHeight());
        if (keyboardHeight > bottomHeight) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0,
                    -(keyboardHeight - bottomHeight));
            animator.setDuration(mAnimTime);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Animates from the body's current offset back to 0, so it works whether or not the open
        // handler moved the body.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY",
                mBodyLayout.getTranslationY(), 0);
        animator.setDuration(mAnimTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
