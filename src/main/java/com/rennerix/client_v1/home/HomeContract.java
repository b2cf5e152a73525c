/*
 * Pairs the home screen's view and presenter roles. The presenter role declares no methods; the
 * view adds camera and load-failure callbacks to BaseView.
 */
package com.rennerix.client_v1.home;

import com.rennerix.client_v1.base.BaseView;
import com.rennerix.client_v1.cameralist.CameraAdapter;

public interface HomeContract {

    interface HomeViewPresenter {

    }

    interface HomeView extends BaseView<HomeViewPresenter> {
        void showCameras(CameraAdapter adapter);

        void showLoadFailed(String msg);
    }
}
