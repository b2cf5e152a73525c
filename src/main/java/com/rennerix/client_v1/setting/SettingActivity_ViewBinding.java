/*
 * Binds SettingActivity's toolbar, tip and mobile fields by id. It puts debouncing listeners on
 * the change-password and logout buttons, and both forward the clicked view to onClick, which
 * branches on the id. unbind clears the fields and both listeners.
 */
package com.rennerix.client_v1.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View changePasswordButtonView;

  private View logoutButtonView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'onClick'");
    changePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The local view variable is reused for the second button after the first listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onClick'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTips = null;
    target.mMobile = null;

    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;

    this.target = null;
  }
}
