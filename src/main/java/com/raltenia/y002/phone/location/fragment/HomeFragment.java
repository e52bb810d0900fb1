package com.raltenia.y002.phone.location.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.raltenia.y002.phone.location.MainActivity;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.common.MyFragment;
import com.raltenia.y002.phone.location.widget.ScaleRecyclerViewPager;

//首页
public class HomeFragment extends MyFragment<MainActivity> {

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

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.imageView, R.id.home_add_friend, R.id.title_iv_right})
    void OnClick(View view) {
    }
}
