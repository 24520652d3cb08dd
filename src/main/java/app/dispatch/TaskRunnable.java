/*
 * Runs one of five deferred jobs, chosen by the action code, on a target whose type depends on
 * that code. Code 0 logs a timed-out bind request and completes its result with null. Code 1 hands
 * a PendingAction to c_2.a. Code 2 sets analytics user properties and then makes sure a default
 * app instance is registered. Code 3 calls a on an s_2 with null and true. Any other code may hide
 * the home overlay of a BottomNavHomeActivity.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.android.core.s_2;

import ir.obverio.App;
import ir.obverio.activities.home.BottomNavHomeActivity;

import actions.PendingAction;
import appcore.AppOptions;
import appcore.AppRegistry;
import tracking.AnalyticsProvider;

// Runnable that performs one of several deferred actions on its target, chosen by the action code.
public final class TaskRunnable implements Runnable {
    /**
     * It must have the type that the action code expects, or run fails with a ClassCastException.
     */
    public final Object target;
    public final int action;

    public TaskRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override public final void run() {
        switch (this.action) {
            case 0: IntentServiceConnection.BindRequest timeout = (IntentServiceConnection.BindRequest) this.target;
                Intent intent = timeout.intent;
                SentryLogcatAdapter.e("FirebaseMessaging", "Service took too long to process intent: " + intent.getAction() + " finishing.");
                // trySetResult does nothing if the result was already set, so a timeout firing
                // after normal completion has no effect.
                timeout.result.trySetResult(null);
                return;

            case 1: ir.dorravo.m.c_2.a((PendingAction) this.target);
                return;

            case 2: App app = (App) this.target;
                FirebaseAnalytics analytics = AnalyticsProvider.getAnalytics(app);
                analytics.a.zza(Boolean.TRUE);
                analytics.setUserProperty("Install_Source", "myket");
                String referrer = Hawk.get("REFERRER", "none");
                // Keeps at most 40 characters. A 55-character referrer keeps its first 40, while
                // the default "none", used when nothing is stored, passes through whole.
                analytics.setUserProperty("Install_Referrer", referrer.substring(0, Math.min(referrer.length(), 40)));
                // Initializes the default app instance unless it already exists.
                Object mLock = AppRegistry.lock;
                // The containment check and the initialization happen under one lock, so two
                // concurrent runs cannot both register a default instance.
                synchronized (mLock) {
                    if (AppRegistry.instances.containsKey("[DEFAULT]")) {
                        AppRegistry.getDefault();
                    } else {
                        AppOptions options = AppOptions.fromResource(app);
                        // Without options only an error is logged and nothing is registered.
                        if (options == null) {
                            SentryLogcatAdapter.e("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project.");
                        } else {
                            AppRegistry.initialize(app, options);
                        }
                    }
                }
                return;

            case 3: s_2 androidOptions = (s_2) this.target;
                androidOptions.a(null, true);
                return;

            default: BottomNavHomeActivity activity = (BottomNavHomeActivity) this.target;
                // The overlay is hidden only when no trusted service tag is active, and the step
                // is skipped when the binding is null.
                if (activity.activeTrustedServiceTag == null) {
                    io.sentry.instrumentation.file.ActivityBottomNavHomeBinding binding = activity.viewBinding;
                    if (binding != null) {
                        binding.homeOverlay.setVisibility(View.GONE);
                    }
                }
                return;
        }
    }
}
