/*
 * Binds the two text views of a feedback message row into FeedBackMsgAdapter.MyViewHolder and
 * later clears them. ButterKnife.bind in that holder builds this object, the constructor fills
 * mTime and mContent by view id, and unbind releases them.
 */
package com.raltenia.y002.phone.location.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class FeedBackMsgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedBackMsgAdapter.MyViewHolder target;

  @UiThread
  public FeedBackMsgAdapter$MyViewHolder_ViewBinding(FeedBackMsgAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view there is not a
    // TextView, so a layout change fails at bind time.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_msg_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.item_msg_content, "field 'mContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedBackMsgAdapter.MyViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mContent = null;
  }
}
