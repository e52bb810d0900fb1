/*
 * Runs a three-page tab screen: a no-scroll pager holds the Home, Find and Me fragments, and three
 * tab views switch the page, move the selected highlight and set the status bar font. At start it
 * asks for location, storage and phone-state permissions. If notifications are not allowed, it
 * shows a dialog that leads to asking for that permission. Each resume with no cached user object
 * loads the user info from the server, stores it on MyApplication, sets the push alias and asks
 * any attached HomeFragment to call getCare. Leaving the app takes two back presses.
 */
package com.raltenia.y002.phone.location;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.fei.phone.base.BaseFragmentAdapter;
import com.raltenia.fei.phone.widget.layout.NoScrollViewPager;
import com.raltenia.y002.phone.location.aop.SingleClick;
import com.raltenia.y002.phone.location.bean.UserInfoBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.dialog.MessageDialog;
import com.raltenia.y002.phone.location.fragment.FindFragment;
import com.raltenia.y002.phone.location.fragment.HomeFragment;
import com.raltenia.y002.phone.location.fragment.MeFragment;
import com.raltenia.y002.phone.location.helper.ActivityStackManager;
import com.raltenia.y002.phone.location.helper.DoubleClickHelper;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainActivity extends MyActivity {

    /**
     * All three tab views route here through the generated binding. Each case's page index must
     * match the order the fragments are added in initData (0 Home, 1 Find, 2 Me), so reordering
     * one means reordering the other.
     */
    @OnClick({R.id.ll_home, R.id.ll_category, R.id.ll_mine})
    @SingleClick
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                mViewPager.setCurrentItem(0);
                tabSelected(ll_home);
                // The status bar config may be null, so each branch checks it first. Only the
                // first page uses dark font; the other two use light font.
                if (getStatusBarConfig() != null) {
                    getStatusBarConfig().statusBarDarkFont(true).init();
                }
                break;
            case R.id.ll_category:
                mViewPager.setCurrentItem(1);
                tabSelected(ll_category);
                if (getStatusBarConfig() != null) {
                    getStatusBarConfig().statusBarDarkFont(false).init();
                }
                break;
            case R.id.ll_mine:
                mViewPager.setCurrentItem(2);
                tabSelected(ll_mine);
                if (getStatusBarConfig() != null) {
                    getStatusBarConfig().statusBarDarkFont(false).init();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Assigned by MainActivity_ViewBinding before initView runs and set back to null by its
     * unbind.
     */
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;

    /**
     * Holds the three page fragments; it is created in initData and detached from the pager in
     * onDestroy.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @BindView(R.id.vp_home_pager)
    NoScrollViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The request is made each time initView runs. A grant needs no action here; only a denial
        // is handled.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial means the system prompt will not show again, so the
                        // user is sent to the app's permission settings instead.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(MainActivity.this);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // 初始化 Fragment
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        // The add order fixes the page indexes that OnClick relies on.
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(FindFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());

        // 懒加载
        mPagerAdapter.setLazyMode(true);
        // Lazy mode is set before the adapter is attached to the pager.
        mViewPager.setAdapter(mPagerAdapter);
        // Highlights the first tab to match page 0, since tabSelected is not called here.
        ll_home.setSelected(true);
        // 设置当前条目
        mViewPager.setCurrentItem(0);
        // The alias is set here only if a user object is already cached; otherwise onResume sets
        // it once the user info arrives.
        if (MyApplication.userInfoBean != null) {
            //调用JPush API设置Alias
            JPushInterface.setAlias(getApplicationContext(), 1, "" + MyApplication.userInfoBean.getUserId());
        }
        // The dialog appears only while the notification permission is missing, and cancelling it
        // does nothing.
        if (!XXPermissions.isGrantedPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
            new MessageDialog.Builder(this)
                    .setTitle("温馨提醒")
                    .setMessage("您的通知栏权限还未开启\n请前往开启~")
                    // 确定按钮文本
                    .setConfirm("去开启")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            XXPermissions.with(MainActivity.this)
                                    .permission(Manifest.permission.POST_NOTIFICATIONS)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            if (never) {
                                                toast("被永久拒绝授权，请手动授予权限");
                                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                XXPermissions.startPermissionActivity(MainActivity.this);
                                            } else {
                                                toast("获取权限失败");
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network call runs only while no user object is cached, so a later resume after
        // success skips it. A stored ID of "0" means no user to look up: "0" returns at once,
        // while "42" sends {userId=42}.
        if (MyApplication.userInfoBean == null) {
            if (SharedPreferenceHelper.getUserID(this).equals("0")) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", SharedPreferenceHelper.getUserID(this));
            // The parameter map is turned into a string by ParamUtil.getParam, passed through
            // RUtil.publicEncrypt, and posted as a text/html body to user/info.
            RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
            EasyHttp.post(this).api(new BaseApi("user/info")).body(body)
                    .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UserInfoBean> data) {
                            // IsVip is true only when getIsVip() returns exactly 1; 0 or 2, for
                            // example, give false.
                            MyApplication.IsVip = data.getData().getIsVip() == 1;
                            MyApplication.userInfoBean = data.getData();
                            JPushInterface.setAlias(getApplicationContext(), 1, "" + data.getData().getUserId());
                            // Only fragments currently attached to this activity's fragment
                            // manager are scanned, so a HomeFragment that does not exist yet is
                            // not refreshed.
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof HomeFragment) {
                                    ((HomeFragment) fragment).getCare();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Clears all three tabs before selecting one, so exactly one tab stays highlighted.
     */
    private void tabSelected(LinearLayout linearLayout) {
        ll_home.setSelected(false);
        ll_category.setSelected(false);
        ll_mine.setSelected(false);
        linearLayout.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        // A first press only shows the exit hint. A second press that DoubleClickHelper accepts
        // sends the task to the background.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务移到后台
            moveTaskToBack(false);
            // The activities are finished 300 ms after the task moves to the background, not at
            // once.
            postDelayed(() -> {
                // 销毁所有界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached from the pager before super.onDestroy runs.
        mViewPager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public boolean isSwipeEnable() {
        // Turns off swiping for this main screen.
        return false;
    }
}
