/*
 * Connects HomeFragment to its inflated view: it assigns five fields, namely the map view, title
 * text, pager, linear layout and name label, and sends clicks on imageView, home_add_friend and
 * title_iv_right to HomeFragment.OnClick. unbind releases all of them, and only one unbind per
 * binding is allowed.
 */
package com.raltenia.y002.phone.location.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.widget.ScaleRecyclerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f080110;

  private View view7f080100;

  private View view7f080280;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's class, so if the layout's view type for one of these ids
    // changes, binding fails here rather than at first use.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    target.title_tv_right = Utils.findRequiredViewAsType(source, R.id.title_tv_right, "field 'title_tv_right'", TextView.class);
    target.scaleRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'scaleRecyclerViewPager'", ScaleRecyclerViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    // The three click targets share one OnClick, which has to tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'OnClick'");
    view7f080110 = view;
    // Debouncing drops rapid repeat clicks, so quick double taps call OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_add_friend, "method 'OnClick'");
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'OnClick'");
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Null target means the binding was already cleared; calling unbind again throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the fragment no longer holds the views after unbinding.
    target.mapView = null;
    target.title_tv_right = null;
    target.scaleRecyclerViewPager = null;
    target.linearLayout = null;
    target.my_name = null;

    // Each listener is removed before its stored view reference is dropped, so the views stop
    // calling into the fragment.
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
  }
}
