/*
 * Looks up the feedback message RecyclerView and stores it in FeedBackMsgActivity.recyclerView;
 * unbind clears it again. The one-argument form searches under the window's decor view. A second
 * unbind throws IllegalStateException.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class FeedBackMsgActivity_ViewBinding implements Unbinder {
  private FeedBackMsgActivity target;

  public FeedBackMsgActivity_ViewBinding(FeedBackMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackMsgActivity_ViewBinding(FeedBackMsgActivity target, View source) {
    this.target = target;

    // Throws if the view tree has no view with this id, or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_back_msg_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedBackMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
