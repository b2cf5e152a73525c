/*
 * Common view contract: receive a presenter of type T and show a short message.
 */
package com.rennerix.client_v1.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showToast(String message);
}
