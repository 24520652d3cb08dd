/*
 * Implements several unrelated callback interfaces over one untyped target object. Each callback
 * casts that target to the type it expects, so an instance only works for the callback matching
 * what it was built with. Refresh reloads a web view, the Sentry hook checks for and deletes a
 * startup crash marker, the curve evaluates a two-piece function, task completion forwards an
 * intent, and user-id delivery forwards a string.
 */
package app.dispatch;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.curve.Curve;
import app.curve.PiecewiseParams;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import ir.dorravo.UserIdListener;
import ir.obverio.Fragments.views.ObverioWebView;

import java.io.File;

public final class CallbackAdapter2 implements OnCompleteListener,
        Curve, io.sentry.util.f_2.a_2, UserIdListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by every callback; its runtime type must match the cast in whichever callback runs,
     * or that call throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter2(Object obj) {
        this.target = obj;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ObverioWebView webView = (ObverioWebView) this.target;
        // Read only for its side effect of loading the class
        int zeroValue = ObverioWebView.ZERO_VALUE;
        webView.refresh(true);
    }

    @Override // io.sentry.util.f_2.a_2
    public Object b() {
        // The target must be SentryAndroidOptions; only its SentryOptions view is needed, for the
        // outbox path and the logger.
        SentryOptions options = (SentryAndroidOptions) this.target;
        // Read only for its side effect of loading the class
        int marker = io.sentry.android.core.cache.b_2.p;
        String outboxPath = options.getOutboxPath();
        // Stays false when the path is null or when any file operation throws.
        boolean markerFound = false;
        if (outboxPath == null) {
            options.getLogger().log(SentryLevel.DEBUG,
                    "Outbox path is null, the startup crash marker file does not exist");
        } else {
            File file = new File(outboxPath, "startup_crash");
            try {
                boolean exists = file.exists();
                // A marker that exists but cannot be deleted is logged and still reported as
                // found, so the result reflects existence, not successful deletion.
                if (exists && !file.delete()) {
                    options.getLogger()
                            .log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.",
                            file.getAbsolutePath());
                }
                markerFound = exists;
            } catch (Throwable e) {
                options.getLogger().log(SentryLevel.ERROR,
                        "Error reading/deleting the startup crash marker file on the disk", e);
            }
        }
        return markerFound;
    }

    @Override // app.curve.Curve
    public double evaluateCurve(double d) {
        PiecewiseParams params = (PiecewiseParams) this.target;
        double powerScale = params.powerScale;
        double powerBias = params.powerBias;
        double linearScale = params.linearScale;
        double threshold = params.threshold;
        double powerOffset = params.powerOffset;
        double linearOffset = params.linearOffset;
        double gamma = params.gamma;
        // Power segment at or above the threshold, linear segment below it
        if (d >= threshold) {
            // Example: threshold 0.5, d 1.0, powerScale 2, powerBias 0, gamma 2, powerOffset 1
            // gives (2*1+0)^2+1 = 5; d equal to the threshold also takes this branch.
            return Math.pow(powerScale * d + powerBias, gamma) + powerOffset;
        }
        return linearScale * d + linearOffset;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // The task's outcome is ignored, so success and failure both forward the intent.
        IntentCompletion.complete((Intent) this.target);
    }

    @Override // ir.dorravo.UserIdListener
    public void onUserIdReceived(String str) {
        ((ir.dorravo.analytics.UserIdListener) this.target).onUserIdReceived(str);
    }
}
