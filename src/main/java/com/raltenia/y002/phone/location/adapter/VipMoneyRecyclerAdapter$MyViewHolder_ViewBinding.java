/*
 * Binds six views of a recharge option row into VipMoneyRecyclerAdapter.MyViewHolder by id, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor builds this object,
 * the constructor fills the fields, and unbind nulls each one and detaches from the holder.
 */
package com.raltenia.y002.phone.location.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class VipMoneyRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VipMoneyRecyclerAdapter.MyViewHolder target;

  @UiThread
  public VipMoneyRecyclerAdapter$MyViewHolder_ViewBinding(VipMoneyRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so the row layout must contain all six
    // ids.
    target.mType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mType'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // Unlike the AsType calls, findRequiredView checks only that the id exists, so mContentLl and
    // money_layout are plain Views.
    target.mContentLl = Utils.findRequiredView(source, R.id.content_ll, "field 'mContentLl'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.money_layout = Utils.findRequiredView(source, R.id.money_layout, "field 'money_layout'");
    target.item_preferential = Utils.findRequiredViewAsType(source, R.id.item_preferential, "field 'item_preferential'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VipMoneyRecyclerAdapter.MyViewHolder target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.money = null;
    target.mContentLl = null;
    target.imageView = null;
    target.money_layout = null;
    target.item_preferential = null;
  }
}
