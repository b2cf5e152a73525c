/*
 * View callbacks for live viewing: receiving the stream URL, or learning that the device is
 * offline.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BaseView;

public interface CameraContract {
    interface CameraPresenter {}

    interface CameraView extends BaseView<CameraPresenter> {
        void showStreamUrl(String streamUrl);

        void onDeviceOffline();
    }
}
