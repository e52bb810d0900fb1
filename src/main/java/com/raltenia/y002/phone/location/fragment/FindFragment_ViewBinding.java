/*
 * Connects FindFragment to its inflated view: it fills the recycler and empty-layout fields and
 * routes clicks on add_emergency and send_help to OnClick, and unbind undoes both.
 */
package com.raltenia.y002.phone.location.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View view7f08004e;

  private View view7f08021b;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.emergency_contact_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    // findRequiredView fails with this description if the id is missing, so both click ids must
    // exist in the fragment layout.
    view = Utils.findRequiredView(source, R.id.add_emergency, "method 'OnClick'");
    view7f08004e = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_help, "method 'OnClick'");
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A null target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.no_data_layout = null;

    // Listeners are removed so that the views no longer reference the fragment after unbinding.
    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
