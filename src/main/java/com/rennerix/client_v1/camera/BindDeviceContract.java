package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BaseView;

/**
 * Contract between the bind screen and BindDevicePresenter.
 */
public interface BindDeviceContract {

    interface CameraView extends BaseView<CameraPresenter> {

        void showProgress(boolean visible);

        void onBindSuccess();
    }

    /**
     * No methods. CreateCameraActivity ignores what it is given.
     */
    interface CameraPresenter {

    }

}
