/*
 * Connects MeFragment to its layout: the constructor looks up views in the given root, assigns the
 * five annotated fields, and attaches click listeners to eight views. Each listener forwards to
 * target.OnClick with the tapped view. The clickable views are kept in fields only so that unbind
 * can remove their listeners. unbind then clears the fragment's view fields, and the binding
 * cannot be used again afterwards.
 */
package com.raltenia.y002.phone.location.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private MeFragment target;

  private View openVipView;
  private View myServiceLayoutView;
  private View myHelpLayoutView;
  private View myInviteFriendsLayoutView;
  private View myPermissionLayoutView;
  private View myFeedbackLayoutView;
  private View mySettingLayoutView;
  private View titleIvRightView;

  /**
   * Each required lookup throws when the id is missing from the layout. The quoted description
   * names the field or method in that error.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'mPicture'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mName'", TextView.class);
    target.me_id = Utils.findRequiredViewAsType(source, R.id.me_id, "field 'me_id'", TextView.class);
    target.vip_state = Utils.findRequiredViewAsType(source, R.id.vip_state, "field 'vip_state'", TextView.class);
    // open_vip is both a field and a click target, so it is found once, cast for the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'open_vip' and method 'OnClick'");
    target.open_vip = Utils.castView(view, R.id.open_vip, "field 'open_vip'", ImageView.class);
    openVipView = view;
    // The debouncing listener ignores clicks until its re-enable is posted to the main thread, so
    // a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining views are click targets only. They are kept here but not assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    myServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_help_layout, "method 'OnClick'");
    myHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout, "method 'OnClick'");
    myInviteFriendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_permission_layout, "method 'OnClick'");
    myPermissionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    myFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    mySettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'OnClick'");
    titleIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails here rather than dereferencing the listener fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the destroyed view hierarchy be collected while the fragment instance
    // lives on.
    target.mPicture = null;
    target.mName = null;
    target.me_id = null;
    target.vip_state = null;
    target.open_vip = null;

    // The listeners hold the fragment through target, so they are removed before the references
    // are dropped.
    openVipView.setOnClickListener(null);
    openVipView = null;
    myServiceLayoutView.setOnClickListener(null);
    myServiceLayoutView = null;
    myHelpLayoutView.setOnClickListener(null);
    myHelpLayoutView = null;
    myInviteFriendsLayoutView.setOnClickListener(null);
    myInviteFriendsLayoutView = null;
    myPermissionLayoutView.setOnClickListener(null);
    myPermissionLayoutView = null;
    myFeedbackLayoutView.setOnClickListener(null);
    myFeedbackLayoutView = null;
    mySettingLayoutView.setOnClickListener(null);
    mySettingLayoutView = null;
    titleIvRightView.setOnClickListener(null);
    titleIvRightView = null;
  }
}
