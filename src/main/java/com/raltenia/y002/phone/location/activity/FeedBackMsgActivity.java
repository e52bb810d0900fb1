/*
 * Shows the signed-in user's feedback messages in a vertical list. initView builds the adapter and
 * a LinearLayoutManager, attaches both to the bound RecyclerView, and starts one POST to
 * feedback/msg. When the reply arrives, its feedback list is appended to the adapter. There is no
 * paging or refresh, so the list loads once per initView.
 */
package com.raltenia.y002.phone.location.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.FeedBackMsgAdapter;
import com.raltenia.y002.phone.location.bean.FeedBackMsgBean;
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

public class FeedBackMsgActivity extends MyActivity {
    @BindView(R.id.feed_back_msg_recycler)
    RecyclerView recyclerView;
    FeedBackMsgAdapter feedBackMsgAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initView() {
        feedBackMsgAdapter = new FeedBackMsgAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(feedBackMsgAdapter);

        // The adapter is attached before the request starts, so onSucceed always has a target for
        // the rows.
        getFeedBackMsg();
    }

    @Override
    protected void initData() {

    }

    //意见反馈消息
    private void getFeedBackMsg() {
        Map<String, Object> params = new HashMap<>();
        // The stored user id is the only parameter.
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        // ParamUtil.getParam turns the map into one string. That string goes through
        // RUtil.publicEncrypt and is sent as the raw body with a text/html content type, not as
        // form fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("feedback/msg")).body(body).request(new HttpCallback<HttpData<FeedBackMsgBean>>(this) {
            @Override
            public void onSucceed(HttpData<FeedBackMsgBean> result) {
                // addData appends to whatever the adapter already holds. Because this runs once
                // from initView, the adapter starts empty.
                feedBackMsgAdapter.addData(result.getData().getFeedbackList());
            }

            @Override
            public void onFail(Exception e) {
                // Only the base callback's failure handling runs, and the list is left as it was.
                super.onFail(e);
            }
        });
    }
}
