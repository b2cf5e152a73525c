/*
 * Assigns SmsActivity's toolbar and mobile fields from the given layout and routes debounced
 * clicks on the submit view to the activity's onClick. unbind clears those fields and the listener
 * once; later calls return at the null target check.
 */
package com.rennerix.client_v1.sms;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class SmsActivity_ViewBinding<T extends SmsActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public SmsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    // Kept only so unbind can remove its click listener.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.toolbar = null;
    target.mobile = null;
    submitView.setOnClickListener(null);
    submitView = null;
    this.target = null;
  }
}
