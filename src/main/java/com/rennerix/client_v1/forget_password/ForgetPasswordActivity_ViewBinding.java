/*
 * Connects ForgetPasswordActivity's annotated fields to views found by id under the given root
 * view. Clicks on the retry and submit views are routed to the activity's onClick. unbind reverses
 * this by clearing every field and both click listeners, and it may be called only once.
 */
package com.rennerix.client_v1.forget_password;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View retryView;

  private View submitView;

  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    // Retry is both a field and a click target, so the raw view is looked up once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    retryView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick, which
    // tells the two buttons apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.passwordConfirm, "field 'passwordConfirm'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mobile = null;
    target.retry = null;
    target.password = null;
    target.passwordConfirm = null;
    target.verifyCode = null;

    retryView.setOnClickListener(null);
    retryView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
