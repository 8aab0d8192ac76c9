package com.zaltabex.libbasecoreui.feedback;

/**
 * Feedback form (switch value 2): the text of the feedback and how to reach the user.
 */
public class TwoFeedbackActivity extends OneFeedbackActivity {
    @Override
    protected boolean askContact() {
        return true;
    }
}
