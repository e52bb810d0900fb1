/*
 * Looks up the feedback screen's views, stores them in FeedBackActivity's fields, and sends clicks
 * on the submit view to target.OnClick. unbind nulls those fields and removes the listener. The
 * one-argument constructor searches under the window's decor view. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Keeps the submit view so unbind can still detach its listener after target.submit_feed has
   * been set to null.
   */
  private View view7f08024f;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et2, "field 'mInputEt'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'mCountTv'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mPhone'", TextView.class);
    // A single lookup serves both the submit_feed field and the click listener. The quoted text
    // names the field and the method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.submit_feed, "field 'submit_feed' and method 'OnClick'");
    target.submit_feed = Utils.castView(view, R.id.submit_feed, "field 'submit_feed'", TextView.class);
    view7f08024f = view;
    // The debouncing listener ignores repeat taps until it is re-enabled, so a quick double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // this.target is copied to a local and nulled first, so a repeated unbind fails here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mCountTv = null;
    target.mPhone = null;
    target.submit_feed = null;

    // Removing the listener drops the anonymous class's hold on the activity it captured.
    view7f08024f.setOnClickListener(null);
    view7f08024f = null;
  }
}
