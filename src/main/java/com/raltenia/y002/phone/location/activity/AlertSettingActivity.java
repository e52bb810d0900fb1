/*
 * Form for a location alert. initData fills the fields in one of two ways: with app-wide values
 * when the "CustomID" extra is absent, or with extras passed in when editing. onRightClick checks
 * only the title, then posts every field to location/add, adding locationId when editing. A
 * successful reply shows a toast and closes the screen.
 */
package com.raltenia.y002.phone.location.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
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
 * Adds a location alert (only "careId" given; the position is the current fix) or edits the one
 * whose fields LocationAlertActivity puts ("CustomID" = its locationId).
 */
public class AlertSettingActivity extends MyActivity {

    private EditText titleEt, siteEt, distanceEt;
    private Switch arriveSw, leaveSw;
    /**
     * Stays 0 for a new alert. Otherwise it holds the id of the alert being edited.
     */
    private int locationId;
    /**
     * Sent back unchanged. No field on the form edits it.
     */
    private String location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_setting;
    }

    @Override
    protected void initView() {
        titleEt = findViewById(R.id.alert_title_et);
        siteEt = findViewById(R.id.alert_site_et);
        distanceEt = findViewById(R.id.alert_distance_et);
        arriveSw = findViewById(R.id.alert_arrive_sw);
        leaveSw = findViewById(R.id.alert_leave_sw);
    }

    @Override
    protected void initData() {
        locationId = getIntent().getIntExtra("CustomID", 0);
        // For a new alert the stored MyApplication.location is used. For an edit, the "location"
        // extra is used.
        location = locationId == 0 ? MyApplication.location : getIntent().getStringExtra("location");
        titleEt.setText(getIntent().getStringExtra("title"));
        siteEt.setText(locationId == 0 ? MyApplication.site : getIntent().getStringExtra("site"));
        // Joined to a string so setText gets text and not an int resource id. Without a "distance"
        // extra the field shows 500.
        distanceEt.setText("" + getIntent().getIntExtra("distance", 500));
        // Without extras, arrive starts on (1) and leave starts off (0).
        arriveSw.setChecked(getIntent().getIntExtra("arrive", 1) == 1);
        leaveSw.setChecked(getIntent().getIntExtra("leave", 0) == 1);
    }

    /**
     * Only the title is required. Site and distance are sent as typed, and distance goes as a
     * string.
     */
    @Override
    public void onRightClick(View view) {
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            toast("请输入提醒名称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("careId", getIntent().getStringExtra("careId"));
        map.put("userId", SharedPreferenceHelper.getUserID(this));
        map.put("title", titleEt.getText().toString().trim());
        map.put("site", siteEt.getText().toString());
        map.put("location", location);
        map.put("distance", distanceEt.getText().toString());
        map.put("arrive", arriveSw.isChecked() ? 1 : 0);
        map.put("leave", leaveSw.isChecked() ? 1 : 0);
        // Both adding and editing post to the same path. Only the presence of locationId tells
        // them apart.
        if (locationId != 0) {
            map.put("locationId", locationId);
        }
        // The map is passed through ParamUtil.getParam and RUtil.publicEncrypt and sent as the
        // text body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(map)));
        EasyHttp.post(this)
                .api(new BaseApi("location/add"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    // No failure handling here, so the screen stays open unless the request
                    // succeeds.
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        toast("保存成功");
                        finish();
                    }
                });
    }
}
