/*
 * View callbacks for managing a bound device: unbind success, rename success and a
 * loading-indicator toggle.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BaseView;

public interface DeviceManageContract {
    interface DeviceManagePresenter {}

    interface DeviceManageView extends BaseView<DeviceManagePresenter> {
        void onUnbindSuccess();

        void onRenameSuccess();

        void setLoading(boolean active);
    }
}
