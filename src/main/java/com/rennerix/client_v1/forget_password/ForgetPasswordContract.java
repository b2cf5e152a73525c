/*
 * View callbacks for password reset: a loading toggle and a success notice; the presenter side
 * declares no methods.
 */
package com.rennerix.client_v1.forget_password;

import com.rennerix.client_v1.base.BaseView;

public interface ForgetPasswordContract {
    interface ForgetPasswordPresenter {
    }

    interface ForgetPasswordView extends BaseView<ForgetPasswordPresenter> {
        void setLoading(boolean active);

        void onResetSuccess();
    }
}
