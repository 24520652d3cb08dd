/*
 * Reports LOCATION_UNAVAILABLE through the helper and ignores the exception. The callback name is
 * read from helper.pendingErrorCallback when the failure arrives, not when the listener is made,
 * so the error goes to whichever callback is pending at that moment.
 */
package io.sentry.cache;

import com.google.android.gms.tasks.OnFailureListener;

import app.webview.location.WebViewLocationHelper;

/** Failure of a fresh location request: the pending error callback gets LOCATION_UNAVAILABLE. */
public final class LocationRequestFailureListener implements OnFailureListener {

    public final WebViewLocationHelper helper;

    public LocationRequestFailureListener(final WebViewLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onFailure(Exception e) {
        this.helper.reportError("LOCATION_UNAVAILABLE", this.helper.pendingErrorCallback);
    }
}
