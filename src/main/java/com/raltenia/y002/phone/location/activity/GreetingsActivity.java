/*
 * Lists the greetings for the person in the "cardId" extra and sends one on tap. A greeting with a
 * title sends its description at once. One without a title opens a dialog where the user writes
 * their own text. Sending goes to greetings/send and only shows a toast.
 */
package com.raltenia.y002.phone.location.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.adapter.GreetingsAdapter;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.GreetingsBean;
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

/**
 * The greetings for one cared person ("cardId"): a tap sends a titled one's text, the custom
 * entry opens a dialog to write one's own.
 */
public class GreetingsActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Holds the loaded greetings, so onItemClick can look an item up by position.
     */
    private GreetingsAdapter mAdapter;
    /**
     * Read once in initView and sent as careId in both requests.
     */
    private String cardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greetings;
    }

    @Override
    protected void initView() {
        cardId = getIntent().getStringExtra("cardId");
        mAdapter = new GreetingsAdapter(this);
        // Taps on rows come back to onItemClick below with the row's position.
        mAdapter.setOnItemClickListener(this);
        ((RecyclerView) findViewById(R.id.greetings_recycler)).setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("careId", cardId);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("greetings"))
                .body(body)
                .request(new HttpCallback<HttpData<GreetingsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GreetingsBean> data) {
                        // The greetings list from the reply is handed to the adapter.
                        mAdapter.setData(data.getData().getGreetingsList());
                    }
                });
    }

    /**
     * A null or empty title marks the custom entry.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        GreetingsBean.GreetingsListBean greetings = mAdapter.getItem(position);
        if (!TextUtils.isEmpty(greetings.getTitle())) {
            sendGreetings(greetings.getDes());
            return;
        }
        // The raw OnClickListener lets onClick take a plain View.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_greetings)
                .setOnClickListener(R.id.greetings_send, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Looked up in the dialog's own content, which is dialog_greetings.
                        String content = ((EditText) dialog.findViewById(R.id.greetings_et)).getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            toast("请输入问候内容");
                            return;
                        }
                        // Dismissed only after the check, so empty input keeps the dialog open
                        // with a toast.
                        dialog.dismiss();
                        sendGreetings(content);
                    }
                })
                .show();
    }

    /**
     * Posts the text as content. The list is not reloaded and the screen stays open.
     */
    private void sendGreetings(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("careId", cardId);
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        map.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("greetings/send"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        toast("发送成功");
                    }
                });
    }
}
