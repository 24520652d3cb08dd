package events;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) custom environment condition:
 * the prompt may show only while every condition is met.
 */
public interface FeedbackCondition {

    boolean isMet();
}
