/*
 * Reports LOCATION_UNAVAILABLE through the helper to the error callback given at construction,
 * whatever the exception was. Unlike a listener that reads the helper's pending callback, its
 * target is fixed when the lookup starts.
 */
package io.sentry.instrumentation.file;

import com.google.android.gms.tasks.OnFailureListener;

import app.webview.location.WebViewLocationHelper;

/** Failure of the last-location lookup: the page's error callback gets LOCATION_UNAVAILABLE. */
public final class LastLocationFailureListener implements OnFailureListener {

    public final WebViewLocationHelper helper;
    public final String errorCallback;

    public LastLocationFailureListener(final WebViewLocationHelper helper, final String errorCallback) {
        this.helper = helper;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onFailure(Exception e) {
        this.helper.reportError("LOCATION_UNAVAILABLE", this.errorCallback);
    }
}
