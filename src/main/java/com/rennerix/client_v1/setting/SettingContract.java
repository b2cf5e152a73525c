package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BaseView;

/**
 * Groups the view and presenter roles for the settings screen and the about screen. Both
 * interfaces are empty, and the view extends raw BaseView.
 */
public interface SettingContract {

    interface SettingView extends BaseView {

    }

    interface SettingPresenter {

    }
}
