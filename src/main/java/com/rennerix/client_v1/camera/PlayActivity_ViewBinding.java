/*
 * Connects PlayActivity to its layout. The constructor fills mControl and mVideoView and gives the
 * up, right, down and left buttons debouncing click listeners that all forward to target.onClick,
 * which maps the button id to a direction message. unbind clears the two fields, removes the four
 * listeners and drops the target, so it works once; a second call throws IllegalStateException.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.rennerix.client_v1.R;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  protected T target;

  private View upButton;

  private View rightButton;

  private View downButton;

  private View leftButton;

  public PlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'mControl'", FrameLayout.class);
    // The view is bound here during ButterKnife.bind, before onCreate calls initPlayer.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PLVideoTextureView.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "method 'onClick'");
    // Each button is kept in a field only so unbind can detach its listener later.
    upButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'onClick'");
    downButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    leftButton = view;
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

    target.mControl = null;
    // This is separate from PlayActivity.onDestroy, which also sets mVideoView to null after
    // stopping playback.
    target.mVideoView = null;

    upButton.setOnClickListener(null);
    upButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
    downButton.setOnClickListener(null);
    downButton = null;
    leftButton.setOnClickListener(null);
    leftButton = null;

    this.target = null;
  }
}
