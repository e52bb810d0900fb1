/*
 * Binds MainActivity's fields to views in its window. Each of the three tab views is looked up,
 * cast, stored on the activity and given a click listener that forwards to the activity's OnClick.
 * The pager is looked up and stored as well. The tab views are also kept here so that unbind can
 * remove their listeners. unbind works only once: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.raltenia.y002.phone.location;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.fei.phone.widget.layout.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;

  private View categoryView;

  private View mineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method, for use in the error raised if the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'OnClick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    homeView = view;
    // ButterKnife's DebouncingOnClickListener delivers the click through doClick, which passes the
    // clicked view on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'll_category' and method 'OnClick'");
    target.ll_category = Utils.castView(view, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'OnClick'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks bindings that were already cleared, so a repeat call fails rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home = null;
    target.ll_category = null;
    target.ll_mine = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    homeView.setOnClickListener(null);
    homeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
