/*
 * Connects CreateCameraActivity to its layout. The constructor fills the toolbar and the two text
 * fields and gives the scan, cancel and bind buttons click listeners that all call target.onClick,
 * which tells them apart by id. unbind reverses this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.rennerix.client_v1.camera;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class CreateCameraActivity_ViewBinding<T extends CreateCameraActivity> implements Unbinder {
  protected T target;

  private View scanButton;

  private View cancelButton;

  private View bindDeviceButton;

  public CreateCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the view or the view has another type, so the
    // activity never runs with an unset field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_button, "method 'onClick'");
    // Button views are kept so unbind can remove their listeners; the local view is reused for
    // each button.
    scanButton = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_device_button, "method 'onClick'");
    bindDeviceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mNumber = null;
    target.mPassword = null;

    scanButton.setOnClickListener(null);
    scanButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    bindDeviceButton.setOnClickListener(null);
    bindDeviceButton = null;

    this.target = null;
  }
}
