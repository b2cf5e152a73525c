/*
 * Binds PasswordActivity's toolbar and three text fields by id. It puts a debouncing listener on
 * the submit button that forwards clicks to onClick. unbind clears the fields and the listener.
 */
package com.rennerix.client_v1.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class PasswordActivity_ViewBinding<T extends PasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View submitButtonView;

  public PasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPassword'", TextView.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPassword'", TextView.class);
    target.mNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd, "field 'mNewPasswordConfirm'", TextView.class);
    // The button has no field, so it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.password_submit_button, "method 'onClick'");
    submitButtonView = view;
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
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordConfirm = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
