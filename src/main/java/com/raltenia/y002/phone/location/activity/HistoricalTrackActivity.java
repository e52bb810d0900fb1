/*
 * Fetches one user's uploaded track from the server and draws it on an AMap map. initData posts an
 * encrypted request built from the serviceId and userId extras. Its success callback turns each
 * point's text into a LatLng through latLng, draws the polyline, puts a marker on the last point
 * and moves the camera there. The map view's lifecycle calls are forwarded from initView (run by
 * MyActivity.onCreate), onResume, onPause and onDestroy.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.TrackBean;
import com.raltenia.y002.phone.location.common.MyActivity;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The user's uploaded points (track) as a line on the map, a marker at the last one.
 */
public class HistoricalTrackActivity extends MyActivity {

    TextureMapView mMapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_track;
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.map_view);
        // No saved map state is handed to the map view.
        mMapView.onCreate(null);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("serviceId", getIntent().getStringExtra("serviceId"));
        // A missing userId extra is sent as 0.
        params.put("userId", getIntent().getIntExtra("userId", 0));
        // ParamUtil turns the parameter map into text and RUtil encrypts it; the result is posted
        // as the raw body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("track")).body(body).request(new HttpCallback<HttpData<TrackBean>>(this) {
            @Override
            public void onSucceed(HttpData<TrackBean> result) {
                List<TrackBean.TrackListBean> points = result.getData().getTrackList();
                // An empty track shows the empty-state text and draws nothing, so the size - 1
                // lookups below never see an empty list.
                if (points.isEmpty()) {
                    findViewById(R.id.track_empty_tv).setVisibility(View.VISIBLE);
                    return;
                }
                List<LatLng> line = new ArrayList<>();
                for (TrackBean.TrackListBean point : points) {
                    line.add(latLng(point.getLocation()));
                }
                // The last entry of the list gives the marker its site as title and its time as
                // snippet.
                TrackBean.TrackListBean last = points.get(points.size() - 1);
                LatLng end = line.get(line.size() - 1);
                AMap map = mMapView.getMap();
                map.addPolyline(new PolylineOptions().addAll(line).width(10).color(getResources().getColor(R.color.blue_home_item)));
                map.addMarker(new MarkerOptions().position(end).title(last.getSite()).snippet(last.getTime()));
                // Zoom level 16, centred on the last point.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 16));
            }
        });
    }

    /**
     * "lng,lat" as a map point.
     */
    public static LatLng latLng(String location) {
        // Example: "116.40,39.90" splits to {"116.40","39.90"} and gives LatLng(39.90, 116.40),
        // since LatLng takes latitude first. Text without a comma throws
        // ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
        String[] lngLat = location.split(",");
        return new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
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

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, the reverse of the order it was set up
        // in.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
