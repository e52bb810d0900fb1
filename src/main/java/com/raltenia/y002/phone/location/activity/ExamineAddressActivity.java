/*
 * Shows a cared-for person's name and number, then asks the track endpoint for their uploaded
 * positions. The last entry is marked on the map and written below it. The map view has its
 * lifecycle forwarded from this activity.
 */
package com.raltenia.y002.phone.location.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.TrackBean;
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
 * A cared-for person's name and number, and their last uploaded position (track) on the map.
 */
public class ExamineAddressActivity extends MyActivity {

    /**
     * TextureMapView needs onCreate, onResume, onPause and onDestroy forwarded; the lifecycle
     * methods below do that.
     */
    TextureMapView mMapView;
    TextView location_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_address;
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.map_view);
        // Passing null restores no saved map state.
        mMapView.onCreate(null);
        location_tv = findViewById(R.id.location_tv);
        // Notes are preferred, and an empty or missing note falls back to nickName. With nickName
        // "A" and telphone "123" the header reads "A  123". With no name at all, only the number
        // is shown.
        String name = getIntent().getStringExtra("notes");
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("nickName");
        }
        ((TextView) findViewById(R.id.home_name_tv)).setText((name == null ? "" : name + "  ") + getIntent().getStringExtra("telphone"));
    }

    @Override
    protected void initData() {
        // Only serviceId and userId are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("serviceId", getIntent().getStringExtra("serviceId"));
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("track")).body(body).request(new HttpCallback<HttpData<TrackBean>>(this) {
            @Override
            public void onSucceed(HttpData<TrackBean> result) {
                // An empty track list returns early, leaving the header alone and the map
                // unmarked.
                List<TrackBean.TrackListBean> points = result.getData().getTrackList();
                if (points.isEmpty()) {
                    return;
                }
                TrackBean.TrackListBean last = points.get(points.size() - 1);
                // The last entry in the list is used. Its location string is turned into a LatLng
                // by HistoricalTrackActivity.latLng.
                LatLng at = HistoricalTrackActivity.latLng(last.getLocation());
                location_tv.setText(last.getSite() + "\n" + last.getTime());
                mMapView.getMap().addMarker(new MarkerOptions().position(at).title(last.getSite()).snippet(last.getTime()));
                // Centres on the marker at zoom 16.
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(at, 16));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The map is destroyed before the activity's own teardown runs.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
