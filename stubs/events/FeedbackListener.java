package events;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) event listener: receives the
 * prompt's events.
 */
public interface FeedbackListener {

    void onEvent(FeedbackEvent event);
}
