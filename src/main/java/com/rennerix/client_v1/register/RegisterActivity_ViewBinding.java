/*
 * Connects RegisterActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each required view in source by id and casts it into the activity's fields. It
 * puts debouncing listeners on resend and submit that forward the clicked view to the activity's
 * onClick. unbind undoes this and can run only once.
 */
package com.rennerix.client_v1.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View retryView;

  private View submitView;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    // The resend view is both a field and a click target, so it is looked up once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    retryView = view;
    // The debouncing listener passes the clicked view on, and onClick branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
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

    target.toolbar = null;
    target.mobile = null;
    target.retry = null;
    target.password = null;
    target.verifyCode = null;

    retryView.setOnClickListener(null);
    retryView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
