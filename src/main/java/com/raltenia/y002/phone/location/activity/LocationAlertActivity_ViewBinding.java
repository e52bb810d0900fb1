/*
 * Butter Knife view binding for LocationAlertActivity. The constructor finds the recycler and the
 * add button in the source view and assigns the recycler to the activity field. It routes
 * add-button clicks through a DebouncingOnClickListener to OnClick. unbind reverses this and may
 * be called only once.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class LocationAlertActivity_ViewBinding implements Unbinder {
  private LocationAlertActivity target;

  private View addIvView;

  public LocationAlertActivity_ViewBinding(LocationAlertActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LocationAlertActivity_ViewBinding(final LocationAlertActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.location_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_add_iv, "method 'OnClick'");
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationAlertActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
