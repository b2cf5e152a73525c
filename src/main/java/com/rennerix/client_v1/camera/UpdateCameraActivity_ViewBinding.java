/*
 * Connects UpdateCameraActivity to its layout. The constructor fills the toolbar and name field
 * and gives the update and unbind buttons debouncing click listeners that forward to
 * target.onClick, where the id picks rename or unbind. unbind undoes all of this once; a second
 * call throws IllegalStateException.
 */
package com.rennerix.client_v1.camera;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class UpdateCameraActivity_ViewBinding<T extends UpdateCameraActivity> implements Unbinder {
  protected T target;

  private View updateCameraButton;

  private View unbindCameraButton;

  public UpdateCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameEt'", EditText.class);
    // Both buttons share one onClick, so a new button here also needs a case in the activity's
    // switch, or its clicks do nothing.
    view = Utils.findRequiredView(source, R.id.update_camera_button, "method 'onClick'");
    updateCameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_camera_button, "method 'onClick'");
    unbindCameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first; a null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mNameEt = null;

    updateCameraButton.setOnClickListener(null);
    updateCameraButton = null;
    unbindCameraButton.setOnClickListener(null);
    unbindCameraButton = null;

    this.target = null;
  }
}
