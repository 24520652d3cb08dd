/*
 * Captures an activity, a request time, a page address and a script. When run, it passes them,
 * with the leading argument 1, to the activity's static runJsIfCurrent; it keeps no other state
 * and does nothing else.
 */
package io.sentry.android.replay.capture;

import ir.obverio.activities.ExternalLinkWebViewActivity;

/** The second and last reading of a payment page's amount (the first found none). */
public final class PaymentRetryRunnable implements Runnable {
    private final ExternalLinkWebViewActivity activity;
    private final long requestedAt;
    private final String url;
    private final String script;

    public PaymentRetryRunnable(ExternalLinkWebViewActivity activity, long requestedAt, String url, String script) {
        this.activity = activity;
        this.requestedAt = requestedAt;
        this.url = url;
        this.script = script;
    }

    @Override
    public void run() {
        ExternalLinkWebViewActivity.runJsIfCurrent(1, requestedAt, activity, url, script);
    }
}
