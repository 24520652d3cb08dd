/*
 * Handles a possibly null Location for a named JavaScript callback. A present location is sent
 * directly through sendLocation. Otherwise a single fresh fix is requested from the fused client,
 * with delivery left to LocationUpdateCallback. Failures are reported with an error code through
 * the helper's pendingErrorCallback, not through the success callback name.
 */
package app.webview.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import io.sentry.android.core.SentryLogcatAdapter;

public final class LocationRequestCallback implements kotlin.jvm.functions.Function1 {

    public final WebViewLocationHelper this$0;
    public final String $jsCallback;

    public LocationRequestCallback(final WebViewLocationHelper helper, final String jsCallback) {
        this.this$0 = helper;
        this.$jsCallback = jsCallback;
    }

    @Override
    public final Object invoke(Object value) {
        Location location = (Location) value;
        if (location != null) {
            this.this$0.sendLocation(location, this.$jsCallback);
        } else if (this.this$0.fusedClientProvider.getValue() == null) {
            SentryLogcatAdapter.e("WebViewLocationHelper", "Fused Location API not available");
            this.this$0.reportError("FUSED_LOCATION_UNAVAILABLE", this.this$0.pendingErrorCallback);
        } else {
            try {
                // Priority 100 (high accuracy) with a 0 ms interval and at most one update asks
                // for one immediate fix rather than a stream of updates.
                final LocationRequest.Builder builder = new LocationRequest.Builder(100, 0L);
                builder.setMaxUpdates(1);
                final LocationRequest build = builder.build();
                final LocationUpdateCallback locationUpdateCallback =
                        new LocationUpdateCallback(this.this$0);
                final FusedLocationProviderClient fusedLocationProviderClient =
                        (FusedLocationProviderClient) this.this$0.fusedClientProvider.getValue();
                // The client is read from the provider a second time, and only a non-null client
                // receives the request.
                if (fusedLocationProviderClient != null) {
                    final Task<Void> requestLocationUpdates =
                            fusedLocationProviderClient.requestLocationUpdates(build, locationUpdateCallback, Looper.getMainLooper());
                    if (requestLocationUpdates != null) {
                        requestLocationUpdates.addOnFailureListener(new io.sentry.cache.LocationRequestFailureListener(this.this$0));
                    }
                }
            } catch (final SecurityException ex) {
                SentryLogcatAdapter.d("WebViewLocationHelper", "Security exception requesting fresh location", ex);
                this.this$0.reportError("PERMISSION_DENIED", this.this$0.pendingErrorCallback);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
