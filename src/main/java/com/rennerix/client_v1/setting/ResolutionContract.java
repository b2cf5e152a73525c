/*
 * Declares empty presenter and view types for the resolution screen; the view extends BaseView
 * with no type argument.
 */
package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BaseView;

public interface ResolutionContract {

    interface ResolutionPresenter {

    }

    interface ResolutionView extends BaseView {

    }
}
