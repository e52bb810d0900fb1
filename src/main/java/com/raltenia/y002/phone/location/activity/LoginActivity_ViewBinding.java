/*
 * Butter Knife view binding for LoginActivity. It finds the views in the source and assigns seven
 * of them to the activity's fields. Five views get a DebouncingOnClickListener that forwards each
 * click to the single OnClick method, which dispatches on the view id. unbind nulls the fields,
 * detaches the listeners, and can run only once.
 */
package com.raltenia.y002.phone.location.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltenia.y002.phone.location.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * References to the five clicked views are kept so unbind can remove their listeners. The close
   * view and the agreement text are held only here, with no activity field.
   */
  private View sendVerifyTvView;

  private View agreeIvView;

  private View commitView;

  private View closeView;

  private View agreeTvView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_name = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'login_name'", EditText.class);
    target.login_pass = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'login_pass'", EditText.class);
    // One lookup serves both the field and the click binding. The view is found once, cast to
    // TextView for mSendVerifyTv, and kept for its listener. The required-view lookup fails when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'OnClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
    sendVerifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_t_iv, "field 'agree_t_iv' and method 'OnClick'");
    target.agree_t_iv = Utils.castView(view, R.id.agree_t_iv, "field 'agree_t_iv'", ImageView.class);
    agreeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'OnClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", AppCompatButton.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mBlankView is declared as a plain View, so no cast is needed.
    target.mBlankView = Utils.findRequiredView(source, R.id.v_login_blank, "field 'mBlankView'");
    target.mBodyLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_body, "field 'mBodyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'OnClick'");
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means any second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_name = null;
    target.login_pass = null;
    target.mSendVerifyTv = null;
    target.agree_t_iv = null;
    target.mCommitView = null;
    target.mBlankView = null;
    target.mBodyLayout = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    sendVerifyTvView.setOnClickListener(null);
    sendVerifyTvView = null;
    agreeIvView.setOnClickListener(null);
    agreeIvView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
  }
}
