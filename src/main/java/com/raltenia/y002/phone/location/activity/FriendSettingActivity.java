/*
 * Edits a cared-for person's notes and relation. Save posts them to care/edit, and delete posts to
 * care/del once a confirmation dialog is accepted. Either success shows its own toast and closes
 * the screen.
 */
package com.raltenia.y002.phone.location.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.fei.phone.base.BaseDialog;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.dialog.MessageDialog;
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
 * Edits a cared-for person's notes and relation (care/edit) or removes them (care/del), then closes.
 */
public class FriendSettingActivity extends MyActivity {

    /**
     * Pre-filled from the "notes" and "relation" extras in initView.
     */
    EditText notes_et;
    EditText relation_et;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting;
    }

    @Override
    protected void initView() {
        notes_et = findViewById(R.id.notes_et);
        relation_et = findViewById(R.id.relation_et);
        notes_et.setText(getIntent().getStringExtra("notes"));
        relation_et.setText(getIntent().getStringExtra("relation"));
        // Header is "nickName  telphone", or just the number when there is no nickName.
        String nickName = getIntent().getStringExtra("nickName");
        ((TextView) findViewById(R.id.home_name_tv)).setText((nickName == null ? "" : nickName + "  ") + getIntent().getStringExtra("telphone"));
        // Saving posts with no confirmation step.
        findViewById(R.id.save_tv).setOnClickListener(v -> request("care/edit", "保存成功"));
        // Only onConfirm sends care/del. Cancel does nothing and leaves the screen open.
        findViewById(R.id.del_tv).setOnClickListener(v -> new MessageDialog.Builder(this)
                .setTitle("删除")
                .setMessage("是否删除该关心的人")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        request("care/del", "删除成功");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show());
    }

    @Override
    protected void initData() {
    }

    /**
     * Both paths send the same four values, so a delete also carries the current notes and
     * relation. careId comes from the "cardId" extra.
     */
    private void request(String path, String done) {
        Map<String, Object> params = new HashMap<>();
        params.put("careId", getIntent().getStringExtra("cardId"));
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        params.put("notes", notes_et.getText().toString());
        params.put("relation", relation_et.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi(path)).body(body).request(new HttpCallback<HttpData<BaseBean>>(this) {
            @Override
            public void onSucceed(HttpData<BaseBean> result) {
                toast(done);
                finish();
            }
        });
    }
}
