/*
 * Lists the plans from the vip endpoint and pays for the one the user taps. initData stores the
 * plans in mPlans and hands them to the adapter. Tapping a row records that plan's rechargeId in
 * mRechargeId. The pay button posts it with the user id to vip/pay and closes the screen on
 * success. Both requests send their parameters encrypted by RUtil as the raw body.
 */
package com.raltenia.y002.phone.location.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.VipMoneyRecyclerAdapter;
import com.raltenia.y002.phone.location.bean.VipBean;
import com.raltenia.y002.phone.location.common.MyActivity;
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

/**
 * The VIP plans (vip); the chosen one is paid through vip/pay.
 */
public class OpenMembersActivity extends MyActivity {

    private VipMoneyRecyclerAdapter mAdapter;
    private List<VipBean.RechargeListBean> mPlans;
    /**
     * 0 means no plan has been chosen yet, and pay refuses to post while it is 0.
     */
    private int mRechargeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_members;
    }

    @Override
    protected void initView() {
        mAdapter = new VipMoneyRecyclerAdapter(this);
        // The click position indexes mPlans, which the vip answer sets before there are any rows
        // to tap.
        mAdapter.setOnItemClickListener(position -> mRechargeId = mPlans.get(position).getRechargeId());
        ((RecyclerView) findViewById(R.id.vip_recycler)).setAdapter(mAdapter);
        findViewById(R.id.vip_pay).setOnClickListener(v -> pay());
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("vip"))
                .body(body)
                .request(new HttpCallback<HttpData<VipBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<VipBean> data) {
                        mPlans = data.getData().getRechargeList();
                        mAdapter.notifyAdapter(mPlans, false);
                    }
                });
    }

    private void pay() {
        if (mRechargeId == 0) {
            // With no plan chosen, a toast asks the user to pick one and nothing is sent.
            toast("请选择会员套餐");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        // The id is sent as text, for example 3 becomes "3", because the map holds strings.
        params.put("rechargeId", "" + mRechargeId);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this)
                .api(new BaseApi("vip/pay"))
                .body(body)
                .request(new HttpCallback<HttpData<Object>>(this) {

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        // A success toast is shown, then the screen closes.
                        toast("开通成功");
                        finish();
                    }
                });
    }
}
