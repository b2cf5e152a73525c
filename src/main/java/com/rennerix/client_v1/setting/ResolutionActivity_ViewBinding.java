/*
 * Binds ResolutionActivity's toolbar and two checked rows by id. It puts a debouncing listener on
 * the change button that calls the activity's no-argument onClick. unbind clears the fields and
 * the listener.
 */
package com.rennerix.client_v1.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class ResolutionActivity_ViewBinding<T extends ResolutionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View changeDpiButtonView;

  public ResolutionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mResolutionHigh = Utils.findRequiredViewAsType(source, R.id.dpi_high, "field 'mResolutionHigh'", CheckedTextView.class);
    target.mResolutionLow = Utils.findRequiredViewAsType(source, R.id.dpi_low, "field 'mResolutionLow'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.change_dpi_button, "method 'onClick'");
    changeDpiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no view, so the click is forwarded without arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mResolutionHigh = null;
    target.mResolutionLow = null;

    changeDpiButtonView.setOnClickListener(null);
    changeDpiButtonView = null;

    this.target = null;
  }
}
