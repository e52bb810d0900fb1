/*
 * Fills FindMessageActivity's swipe list and refresh layout fields from the view tree, and unbind
 * sets both back to null. The one-argument form searches under the window's decor view. Each
 * lookup throws if its id is missing or the view has a different type, and a second unbind throws
 * IllegalStateException.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FindMessageActivity_ViewBinding implements Unbinder {
  private FindMessageActivity target;

  public FindMessageActivity_ViewBinding(FindMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindMessageActivity_ViewBinding(FindMessageActivity target, View source) {
    this.target = target;

    target.find_message_recycler = Utils.findRequiredViewAsType(source, R.id.find_message_recycler, "field 'find_message_recycler'", SwipeRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindMessageActivity target = this.target;
    // Because this.target is nulled before the fields are cleared, this check catches a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.find_message_recycler = null;
    target.mRefreshLayout = null;
  }
}
