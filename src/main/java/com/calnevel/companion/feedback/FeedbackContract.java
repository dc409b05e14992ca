/*
 * Defines both sides of the feedback screen: the presenter receives cancel and send taps, and the
 * view performs the toast, cancel or email launch it chooses.
 */
package com.calnevel.companion.feedback;

import com.calnevel.companion.base.BasePresenter;
import com.calnevel.companion.base.BaseView;

public interface FeedbackContract {

    interface Presenter extends BasePresenter {
        void cancelTapped();
        void confirmTapped(String feedback);
    }

    interface View extends BaseView<Presenter> {
        void showValidationError();
        void cancelActivity();
        void launchFeedbackIntent();
    }
}
