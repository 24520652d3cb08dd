package events;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) tracked event: an event the
 * prompt's rules count, named by its key.
 */
public interface FeedbackEvent {

    String getKey();
}
