package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BaseView;

/**
 * Contract used by AboutActivity. Both interfaces are empty, and the view extends raw BaseView.
 */
public interface SettingContract2 {

    interface SettingPresenter {

    }

    interface SettingView extends BaseView {

    }

}
