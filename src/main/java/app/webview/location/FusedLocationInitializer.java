package app.webview.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.sentry.android.core.e0_2;

public final class FusedLocationInitializer
        implements W4.a_2 {

    public final WebViewLocationHelper this$0;

    public FusedLocationInitializer(final WebViewLocationHelper helper) {
        this.this$0 = helper;
    }

    @Override
    public final FusedLocationProviderClient invoke() {
        try {
            if (this.this$0.isPlayServicesAvailable()) {
                return LocationServices.getFusedLocationProviderClient(this.this$0.context);
            }
            e0_2.e("WebViewLocationHelper", "Google Play Services not available, FusedLocationClient not initialized");
            return null;
        } catch (Exception e) {
            e0_2.d("WebViewLocationHelper", "Failed to initialize FusedLocationClient", e);
            return null;
        }
    }
}
