package app.otp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.Callback;

import collections.CollectionSizes;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import databinding.ExternalLinkBinding;

import io.sentry.B2_2;
import io.sentry.android.core.e0_2;

import ir.obverio.activities.ExternalLinkWebViewActivity;

import java.util.ArrayList;
import java.util.Objects;

import jobs.JobRunner;

import registry.ListenerRegistry;

import sync.SyncGuard;

import web.ExternalLinkWebViewClient;

/**
 * One handler serving several callback interfaces; owner is cast to a different type in each
 * method, so each method suits only one kind of owner.
 */
public final class ExternalLinkRefreshHandler implements OnFailureListener, BaseTransientBottomBar.f_2,
        io.sentry.util.f_2.a_2, SwipeRefreshLayout.f_2, SyncGuard.CriticalSection {
    public final Object owner;

    public ExternalLinkRefreshHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        ExternalLinkWebViewActivity activity = (ExternalLinkWebViewActivity) owner;
        ExternalLinkWebViewClient client = activity.externalLinkWebViewClient;
        ExternalLinkBinding binding = activity.binding;
        String url = binding.webView.getUrl();
        // A null result means no sync is reported, but the page still reloads below.
        String syncTarget = client.prepareSync(url, "Skipping swipe refresh sync");
        if (syncTarget != null) {
            ExternalLinkWebViewClient.reportSync(client, syncTarget, "swipe_to_refresh", null, null, null, null, null,
                    "Failed to sync swipe refresh. acme_clid=" + client.clickId + " url=" + url, 124);
        }
        // Binding is read again rather than reused from above, taking whatever binding the
        // activity holds at reload time.
        ExternalLinkBinding currentBinding = activity.binding;
        currentBinding.webView.reload();
    }

    @Override
    public Object b() {
        return B2_2.d((B2_2) owner);
    }

    public void c() {
        Callback callback = (Callback) owner;
        // The registry is replaced with a new list under the lock rather than modified in place,
        // so code already iterating the old list is not disturbed.
        synchronized (ListenerRegistry.LOCK) {
            Iterable listeners = (Iterable) ListenerRegistry.listeners;
            ArrayList list = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(listeners));
            // Copy every listener except the first one equal to this callback.
            int removed = 0;
            for (Object item : listeners) {
                int keep = 1;
                // Only the first equal entry is dropped; duplicates of the callback stay
                // registered, and an absent callback leaves a plain copy.
                if (removed == 0 && Objects.equals(item, callback)) {
                    removed = 1;
                    keep = 0;
                }
                if (keep != 0) {
                    list.add(item);
                }
            }
            ListenerRegistry.listeners = list;
        }
    }

    @Override
    public Object execute() {
        ((JobRunner) owner).store.cleanUp();
        return null;
    }

    @Override
    public void onFailure(Exception error) {
        OtpWebViewBridge bridge = (OtpWebViewBridge) owner;
        // The failure is logged with its exception and also reported to the page with a fixed
        // message.
        e0_2.g("ExternalWebViewOtp", "Failed to start Sms User Consent", error);
        bridge.reportError("Failed to start OTP listener");
    }
}
