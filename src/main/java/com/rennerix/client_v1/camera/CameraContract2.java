package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BaseView;

public interface CameraContract2 {

    interface CameraView extends BaseView<CameraModel> {

        void showProgress(boolean visible);

        void onBindSuccess();
    }

    /**
     * No methods. CreateCameraActivity ignores what it is given.
     */
    interface CameraModel {

    }

}
