/*
 * Decides what each feedback-screen tap does, keeping no state besides its view, with which it
 * registers itself on construction.
 */
package com.calnevel.companion.feedback;

import android.support.annotation.NonNull;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private final FeedbackContract.View view;

    public FeedbackPresenter(@NonNull FeedbackContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void cancelTapped() {
        view.cancelActivity();
    }

    @Override
    public void confirmTapped(String feedback) {
        // For example, "" shows the toast, while "hi" or " " calls launchFeedbackIntent.
        if (feedback.equals("")) {
            view.showValidationError();
        } else {
            view.launchFeedbackIntent();
        }
    }
}
