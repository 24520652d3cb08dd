/*
 * Tracks at most one retry of a failed page load: retryPlanForFailure works out the next attempt
 * and delay from the delay list and the current retry, the caller stores a RetryState for it, and
 * reset or clean drops the pending reload and reports false to onRetryAvailable.
 */
package app.externalweb;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The retries of a page whose host lookup failed: one retry at a time, each attempt after the
 * next of the given delays; none left once every delay is used.
 */
public final class RetryController {

    public enum RetryPhase { WAITING_FOR_RETRY_LOAD, RETRY_LOAD_STARTED }

    public static final class RetryState {
        public final String url;
        public final int attempt;
        /**
         * The pending reload that reset removes from the WebView.
         */
        public Runnable runnable;
        public RetryPhase phase = RetryPhase.WAITING_FOR_RETRY_LOAD;

        public RetryState(String url, int attempt) {
            this.url = url;
            this.attempt = attempt;
        }
    }

    public static final class RetryPlan {
        public final int nextAttempt;
        public final long delayMs;

        RetryPlan(int nextAttempt, long delayMs) {
            this.nextAttempt = nextAttempt;
            this.delayMs = delayMs;
        }
    }

    private final long[] delaysMs;
    /**
     * Told false whenever a retry is reset; may be null.
     */
    public final Function1<Boolean, Unit> onRetryAvailable;
    public RetryState currentRetry;
    /** Set once the web view is torn down; no retry runs after that. */
    public boolean cleaned;

    public RetryController(long[] delaysMs, Function1<Boolean, Unit> onRetryAvailable) {
        this.delaysMs = delaysMs;
        this.onRetryAvailable = onRetryAvailable;
    }

    /** The next attempt for a failed load of the URL, or null when its retries are used up. */
    public RetryPlan retryPlanForFailure(String url) {
        // Attempts count only while the failing URL matches the current retry; a new URL starts
        // again at 0. With delays {1000, 3000}: no retry gives attempt 1 after 1000 ms, a stored
        // attempt 1 gives attempt 2 after 3000 ms, a stored attempt 2 gives null.
        int done = currentRetry != null && currentRetry.url.equals(url) ? currentRetry.attempt : 0;
        // This only plans: currentRetry is not updated, so the caller must store the new attempt
        // or the same plan comes back. An empty delay list never plans a retry.
        return done < delaysMs.length ? new RetryPlan(done + 1, delaysMs[done]) : null;
    }

    /** Ends the current retry: its pending reload is dropped and the retry indicator hidden. */
    public void reset(WebView view) {
        RetryState state = currentRetry;
        if (state == null) return;
        if (state.runnable != null && view != null) view.removeCallbacks(state.runnable);
        currentRetry = null;
        if (onRetryAvailable != null) onRetryAvailable.invoke(false);
    }

    public void clean(WebView view) {
        cleaned = true;
        reset(view);
    }
}
