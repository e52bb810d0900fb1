/*
 * Shows the signed-in user's profile on the "me" screen and routes taps on its menu rows to other
 * screens. On creation and on every resume, getMeIndex either resets the labels to the signed-out
 * texts or posts an encrypted userId request for the profile. A successful response fills the
 * avatar, name, id and VIP labels, and stores the MeBean, QQ number and isRead value. OnClick
 * reads that stored state to pick a screen and its extras. A user ID of "0" counts as signed out,
 * and every row except permissions then opens LoginActivity instead.
 */
package com.raltenia.y002.phone.location.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.MainActivity;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.activity.FeedBackActivity;
import com.raltenia.y002.phone.location.activity.FeedBackMsgActivity;
import com.raltenia.y002.phone.location.activity.HelpCenterActivity;
import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.activity.OpenMembersActivity;
import com.raltenia.y002.phone.location.activity.PermissionActivity;
import com.raltenia.y002.phone.location.activity.RelationActivity;
import com.raltenia.y002.phone.location.activity.SettingActivity;
import com.raltenia.y002.phone.location.bean.MeBean;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.dialog.ShareDialog;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeFragment extends MyFragment<MainActivity> {

    @BindView(R.id.me_picture)
    ImageView mPicture;
    @BindView(R.id.me_name)
    TextView mName;
    @BindView(R.id.me_id)
    TextView me_id;
    @BindView(R.id.vip_state)
    TextView vip_state;
    @BindView(R.id.open_vip)
    ImageView open_vip;

    /**
     * Copied from the last profile response and still 0 before any arrives. A positive value sends
     * feedback taps to FeedBackMsgActivity rather than FeedBackActivity.
     */
    private int isRead;
    /**
     * Passed to RelationActivity as the "qq" extra. It is null until a profile has loaded.
     */
    private String mQQNumber;
    /**
     * Last profile received, null until the first successful request. The service, help and invite
     * rows refuse to open while it is null, because they read links and texts from it.
     */
    MeBean bean;


    /**
     * Takes no arguments. All content is fetched in getMeIndex rather than passed in a Bundle.
     */
    public static MeFragment newInstance(){
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView() {
        // Starts the first profile load once the views exist. onResume starts it again later.
        getMeIndex();
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves all eight ids. Each path ends in its own break inside the if/else, so no
     * case runs into the next.
     */
    @OnClick({R.id.my_service_layout, R.id.my_help_layout, R.id.my_invite_friends_layout, R.id.my_permission_layout,
            R.id.my_feedback_layout,R.id.my_setting_layout, R.id.title_iv_right, R.id.open_vip})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The title bar's right icon has no branch of its own and behaves exactly like the
            // service row.
            case R.id.title_iv_right:
            case R.id.my_service_layout:
                  // A stored user ID of "0" is treated as no session, so the login screen opens
                  // instead. The same check opens every branch except permissions.
                  if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                } else if (bean == null) {
                    // The profile has not arrived yet or failed; onResume asks for it again.
                    toast("数据加载中，请稍后再试");
                    break;
                }else {
                    intent.setClass(getActivity(), RelationActivity.class);
                    intent.putExtra("qq", mQQNumber);
                    // The business contact comes from the profile, so this line is reached only
                    // after the null check above.
                    intent.putExtra("business", bean.getBusinessContacts());
                    startActivity(intent);
                    break;

                }


            case R.id.my_help_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                } else if (bean == null) {
                    toast("数据加载中，请稍后再试");
                    break;
                }else {
                    intent.setClass(getActivity(), HelpCenterActivity.class);
                    // The help page address comes from the server profile rather than being fixed
                    // in the app.
                    intent.putExtra("url", bean.getHelpCenter());
                    intent.putExtra("title", "帮助中心");
                    startActivity(intent);
                    break;

                }


            case R.id.my_invite_friends_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                } else if (bean == null) {
                    toast("数据加载中，请稍后再试");
                    break;
                }else {
                    // The share title, description and link all come from the profile. A different
                    // profile response changes what gets shared.
                    new ShareDialog.Builder(getAttachActivity())
                            //设置分享标题
                            .setShareTitle(bean.getShareTitle())
                            //设置详细描述
                            .setShareDescription(bean.getShareDesc())
                            .setShareUrl(bean.getShareUrl())
                            .show();
                    break;
                }


            case R.id.my_permission_layout:
                // Opens without any sign-in or profile check.
                startActivity(PermissionActivity.class);
                break;
            case  R.id.my_feedback_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }else {
                    // Feedback does not wait for the profile. Before one loads, isRead is still 0,
                    // so FeedBackActivity opens.
                    if (isRead > 0) {
                        intent.setClass(getActivity(), FeedBackMsgActivity.class);

                    } else {
                        intent.setClass(getActivity(), FeedBackActivity.class);

                    }
                    startActivity(intent);
                    break;
                }

            case R.id.my_setting_layout:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                else {
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;

                }

            case  R.id.open_vip:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                else {
                    // Only a signed-in check guards this. The VIP state is not consulted, so
                    // members reach the same screen.
                    intent.setClass(getActivity(), OpenMembersActivity.class);
                    startActivity(intent);
                    break;
                }


        }
    }



    /**
     * Refreshes the header. When signed out it only rewrites the labels. Otherwise it posts to
     * "personal/index", and the success callback updates bean, mQQNumber, isRead and the views.
     */
    private void getMeIndex() {

        // Only the labels and the button background are reset here; bean and isRead keep any
        // earlier values. This is harmless because every click path checks the user ID before
        // reading them.
        if(SharedPreferenceHelper.getUserID (getActivity ()).equals ("0")){
            mName.setText ("未登录");
             me_id.setText("id:");
             vip_state.setText("VIP未开通");
             open_vip.setBackgroundResource (R.mipmap.shape_open_vip);

        }else {
            // The only parameter sent is the stored user ID.
            Map<String, String> params = new HashMap<>();
            params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));

            // The body is the encrypted parameter string, not form fields, sent as text/html UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
            EasyHttp.post(this)
                    .api(new BaseApi("personal/index"))
                    .body(body)
                    .request(new HttpCallback<HttpData<MeBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<MeBean> data) {
                            // The local bean shadows the field, so the next line stores it where
                            // OnClick can find it.
                            MeBean bean = data.getData ();
                            MeFragment.this.bean = bean;
                            // Taken before the avatar load, so a failure there cannot leave the QQ
                            // number stale.
                            mQQNumber = bean.getQq();
                            try {
                                // The avatar address is the application-wide base URL followed by
                                // the profile's avatar path. It is cropped to a circle and falls
                                // back to the default photo while loading or on error.
                                Glide.with(getActivity())
                                        .load(MyApplication.userInfoBean.getBaseurl() + bean.getAvatar())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .placeholder(R.mipmap.ic_default_photo)
                                        .error(R.mipmap.ic_default_photo)
                                        .into(mPicture);

                            } catch (Exception e) {
                                // Any exception while setting up the load leaves the default photo
                                // in place instead of crashing the callback.
                                mPicture.setImageResource(R.mipmap.ic_default_photo);

                            }

                            // Concatenating with an empty string turns the value into text
                            // whatever its type.
                            mName.setText("" + bean.getNickName());
                            me_id.setText("id:" + bean.getUserId());
                            // A value of 0 means not a member. For any other value only the expiry
                            // text changes, and the button background is left as it was.
                            if (bean.getIsVip() == 0) {
                                vip_state.setText("VIP未开通");
                                open_vip.setBackgroundResource(R.mipmap.shape_open_vip);

                            } else {
                                vip_state.setText("会员到期：" + bean.getVipTime());

                            }
                            isRead =  MeFragment.this.bean.getIsRead();
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Failures get only the base callback's handling; bean keeps its
                            // previous value, or stays null.
                            super.onFail(e);

                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Tencent.onActivityResultData(requestCode, resultCode, intent, new ShareDialog.Builder.MyUIListener());
        // Hand QQ / QZone share results back to the Tencent SDK
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(intent, new ShareDialog.Builder.MyUIListener());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        getMeIndex();

    }




}
