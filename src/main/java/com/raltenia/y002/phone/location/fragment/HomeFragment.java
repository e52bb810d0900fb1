/*
 * Home tab: a map above a horizontal pager whose page 0 is the signed-in user and whose other
 * pages are the people returned by the care request. Each resume starts device location and
 * reloads that list. Each location fix stores the position in MyApplication, recentres the map
 * when page 0 is showing and, when signed in, uploads it. Paging calls showPosition, which clears
 * the map and drops one marker at the chosen page's location. Requests send their parameters as
 * RSA-encrypted JSON and pass errors to this fragment's onFail.
 */
package com.raltenia.y002.phone.location.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.raltenia.y002.phone.location.MainActivity;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.activity.FindMessageActivity;
import com.raltenia.y002.phone.location.activity.FriendActivity;
import com.raltenia.y002.phone.location.activity.HistoricalTrackActivity;
import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.adapter.RecyclerLayoutAdapter;
import com.raltenia.y002.phone.location.bean.BaseBean;
import com.raltenia.y002.phone.location.bean.CareBean;
import com.raltenia.y002.phone.location.bean.UserInfoBean;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.http.BaseApi;
import com.raltenia.y002.phone.location.http.model.HttpData;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;
import com.raltenia.y002.phone.location.widget.ScaleRecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//首页
public class HomeFragment extends MyFragment<MainActivity> implements AMapLocationListener,
        ScaleRecyclerViewPager.OnPageChangedListener {

    @BindView(R.id.map)
    TextureMapView mapView;
    @BindView(R.id.title_tv_right)
    TextView title_tv_right;
    @BindView(R.id.viewpager)
    ScaleRecyclerViewPager scaleRecyclerViewPager;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.my_name)
    TextView my_name;

    private AMap aMap;
    private RecyclerLayoutAdapter mAdapter;
    private AMapLocationClient mLocationClient;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The map view must get onCreate before super.onViewCreated runs initView, which reads
        // mapView.getMap().
        mapView.onCreate(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        aMap = mapView.getMap();
        mAdapter = new RecyclerLayoutAdapter(getContext());
        scaleRecyclerViewPager.setAdapter(mAdapter);
        scaleRecyclerViewPager.setOnPageChangedListener(this);
    }

    @Override
    protected void initData() {
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(this);
    }

    @OnClick({R.id.imageView, R.id.home_add_friend, R.id.title_iv_right})
    void OnClick(View view) {
        // The locate button returns to page 0; showPosition is called directly because
        // scrollToPosition only notifies the listener when the page actually changes.
        if (view.getId() == R.id.imageView) {
            scaleRecyclerViewPager.scrollToPosition(0);
            showPosition(MyApplication.location);
        } else if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(view.getId() == R.id.home_add_friend ? FriendActivity.class : FindMessageActivity.class);
        }
    }

    // Without user info yet, MainActivity calls this again once it has reloaded it.
    public void getCare() {
        // Signed out: the pager is emptied, the message count is hidden and linearLayout is shown,
        // with no request made.
        if (SharedPreferenceHelper.getUserID(getAttachActivity()).equals("0")) {
            my_name.setText("未登录");
            title_tv_right.setVisibility(View.GONE);
            mAdapter.clearData();
            linearLayout.setVisibility(View.VISIBLE);
            return;
        }
        UserInfoBean user = MyApplication.userInfoBean;
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        // The parameters become JSON such as {"userId":"5"}, which RUtil encrypts; the result is
        // sent as the text body.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        EasyHttp.post(this).api(new BaseApi("care")).body(body)
                .request(new HttpCallback<HttpData<CareBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CareBean> bean) {
                        // Page 0 is built locally for the user: the nickname, or the phone number
                        // when the nickname is empty, plus the avatar.
                        CareBean.CareListBean me = new CareBean.CareListBean();
                        me.setNotes(TextUtils.isEmpty(user.getNickName()) ? user.getTelphone() : user.getNickName());
                        me.setAvatar(user.getAvatar());
                        my_name.setText(me.getNotes());
                        List<CareBean.CareListBean> list = new ArrayList<>();
                        list.add(me);
                        list.addAll(bean.getData().getCareList());
                        mAdapter.setData(list);
                        linearLayout.setVisibility(View.GONE);
                        // The count text is set even when it is zero, but it is shown only when
                        // above 0.
                        title_tv_right.setText("" + bean.getData().getMessageNum());
                        title_tv_right.setVisibility(bean.getData().getMessageNum() > 0 ? View.VISIBLE : View.GONE);
                        // Keeps the current page when it still exists, otherwise the last one. The
                        // list holds at least the user, so the index is never below 0. For
                        // example, page 3 with one care entry left gives a list size of 2 and page
                        // 1. onPageChanged is called directly so the map follows even when the
                        // page did not change.
                        int page = Math.min(scaleRecyclerViewPager.getCurrentPosition(), list.size() - 1);
                        scaleRecyclerViewPager.scrollToPosition(page);
                        onPageChanged(page);
                    }
                });
    }

    @Override
    public void onPageChanged(int position) {
        // Page 0 shows this device's position; other pages show the location of their care entry.
        showPosition(position == 0 ? MyApplication.location : mAdapter.getItem(position).getLocation());
    }

    private void showPosition(String location) {
        // Clearing first leaves at most one marker; an empty location leaves the map blank.
        aMap.clear();
        if (TextUtils.isEmpty(location)) {
            return;
        }
        LatLng latLng = HistoricalTrackActivity.latLng(location);
        aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes are ignored, so the previously stored position stays in place.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Stored as "longitude,latitude", the form that showPosition hands to
        // HistoricalTrackActivity.latLng.
        MyApplication.location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        MyApplication.site = aMapLocation.getAddress();
        mAdapter.notifyDataSetChanged();
        // The map only follows the device while page 0 is showing.
        if (scaleRecyclerViewPager.getCurrentPosition() == 0) {
            showPosition(MyApplication.location);
        }
        // A signed-out user still gets the local update, but nothing is uploaded.
        if (SharedPreferenceHelper.getUserID(getAttachActivity()).equals("0")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(getAttachActivity()));
        params.put("location", MyApplication.location);
        params.put("site", MyApplication.site);
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        // The callback body is empty; only failures surface, as toasts through onFail.
        EasyHttp.post(this).api(new BaseApi("location/upload")).body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Location runs only while the page is visible: it is started here and stopped in onPause.
        mLocationClient.startLocation();
        // Reloading on every resume picks up sign-in or care changes made on other screens.
        getCare();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mLocationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against onSaveInstanceState arriving without a bound map view.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The location client and the map are released before super.onDestroyView tears down the
        // view.
        mLocationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroyView();
    }
}
