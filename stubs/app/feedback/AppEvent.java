package app.feedback;

import events.FeedbackEvent;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) prompt-view events: the user's
 * answers to the rating prompt.
 */
public enum AppEvent implements FeedbackEvent {
    USER_GAVE_POSITIVE_FEEDBACK,
    USER_GAVE_CRITICAL_FEEDBACK;

    @Override
    public String getKey() {
        return name();
    }
}
