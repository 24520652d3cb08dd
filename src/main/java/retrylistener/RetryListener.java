/*
 * A single abstract method, so it can be given as a lambda.
 */
package retrylistener;

/** Told when the user asks to retry a failed load. */
public interface RetryListener {
    void onRetry();
}
