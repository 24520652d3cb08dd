/*
 * Handles two unrelated callbacks for whatever object it is given as owner. A swipe-to-refresh
 * casts owner to ExternalLinkWebViewActivity, queues a "swipe_to_refresh" click event for the
 * page's current URL, and reloads the web view. A failure to start SMS User Consent casts owner to
 * OtpCoordinator, logs a warning and reports an error to it. Each callback needs the matching
 * owner type, or the cast throws ClassCastException.
 */
package app.otp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;

import app.databinding.ExternalLinkBinding;
import app.externalweb.ObverioWebViewClient;

import io.sentry.android.core.SentryLogcatAdapter;

import ir.obverio.activities.ExternalLinkWebViewActivity;


public final class ExternalLinkRefreshHandler implements OnFailureListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;

    public ExternalLinkRefreshHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ExternalLinkWebViewActivity activity = (ExternalLinkWebViewActivity) owner;
        ObverioWebViewClient client = activity.externalLinkWebViewClient;
        ExternalLinkBinding binding = activity.viewBinding;
        String url = binding.webView.getUrl();
        // requireValidUrl returns null when the current URL is not usable, and then no sync event
        // is queued.
        String syncTarget = client.requireValidUrl(url, "Skipping swipe refresh sync");
        if (syncTarget != null) {
            client.enqueueClickEvent(syncTarget, "swipe_to_refresh", null, null, null, null, null,
                    "Failed to sync swipe refresh. obverio_clid=" + client.getObverioClid() + " url=" + url);
        }
        ExternalLinkBinding currentBinding = activity.viewBinding;
        // The reload happens whether or not the sync event was queued.
        currentBinding.webView.reload();
    }

    @Override
    public void onFailure(Exception error) {
        OtpCoordinator bridge = (OtpCoordinator) owner;
        SentryLogcatAdapter.w("ExternalWebViewOtp", "Failed to start Sms User Consent", error);
        bridge.reportError("Failed to start OTP listener");
    }
}
