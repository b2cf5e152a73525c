/*
 * Declares the login screen's view role, which adds progress and success callbacks to BaseView,
 * and a presenter role with no methods.
 */
package com.rennerix.client_v1.login;

import com.rennerix.client_v1.base.BaseView;

public interface LoginContract {

    interface LoginViewPresenter {

    }

    interface LoginView extends BaseView<LoginViewPresenter> {
        void showProgress(boolean status);

        void onLoginSuccess();
    }
}
