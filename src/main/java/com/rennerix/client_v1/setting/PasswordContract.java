/*
 * Declares the password screen's callbacks, showProgress and onPasswordChanged, over BaseView,
 * plus the empty presenter type that types the view.
 */
package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BaseView;

public interface PasswordContract {

    interface PasswordPresenter {

    }

    interface PasswordView extends BaseView<PasswordPresenter> {

        void showProgress(boolean isShow);

        void onPasswordChanged();
    }
}
