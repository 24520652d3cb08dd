/*
 * Builds the fused location client for a WebViewLocationHelper from its context, returning null
 * when Play Services is unavailable or creation fails. Callers therefore receive either a usable
 * client or null, never an exception.
 */
package app.webview.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.sentry.android.core.SentryLogcatAdapter;

public final class FusedLocationInitializer
        implements kotlin.jvm.functions.Function0<FusedLocationProviderClient> {

    public final WebViewLocationHelper this$0;

    public FusedLocationInitializer(final WebViewLocationHelper helper) {
        this.this$0 = helper;
    }

    @Override
    public final FusedLocationProviderClient invoke() {
        // Any exception from the availability check or from client creation is logged and
        // converted to null rather than propagated.
        try {
            if (this.this$0.isPlayServicesAvailable()) {
                return LocationServices.getFusedLocationProviderClient(this.this$0.context);
            }
            SentryLogcatAdapter.e("WebViewLocationHelper", "Google Play Services not available, FusedLocationClient not initialized");
            return null;
        } catch (Exception e) {
            SentryLogcatAdapter.d("WebViewLocationHelper", "Failed to initialize FusedLocationClient", e);
            return null;
        }
    }
}
