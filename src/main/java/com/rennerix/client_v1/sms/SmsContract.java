/*
 * Defines what the SMS presenter may ask of its screen: toggle loading, or move on after a code is
 * sent.
 */
package com.rennerix.client_v1.sms;

import com.rennerix.client_v1.base.BaseView;

public interface SmsContract {

    interface SmsView extends BaseView<SmsPresenter> {

        void showLoading(boolean show);

        void navigateNext();
    }

    interface SmsPresenter{

    }
}
