/*
 * Declares the register screen's callbacks on top of BaseView, and an empty presenter interface
 * that types the view.
 */
package com.rennerix.client_v1.register;

import com.rennerix.client_v1.base.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView<RegisterPresenter> {

        void showProgress(boolean isShow);

        void navigateToLogin();
    }

    interface RegisterPresenter {

    }
}
