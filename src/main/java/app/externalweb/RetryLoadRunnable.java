/*
 * Delayed step of a load retry. When it runs, it checks that it is still the retry the controller
 * is waiting for, and then either starts the load or cleans up. The Ref holder carries the
 * runnable registered for this retry, and it must be filled before run. Comparing the holder with
 * the controller's current retry state detects a newer retry that replaced this one.
 */
package app.externalweb;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RetryLoadRunnable implements Runnable {
    public final RetryController owner;
    public final Ref.ObjectRef retryHolder;
    public final WebView webView;
    public final LoadUrlAction loadAction;

    public RetryLoadRunnable(RetryController owner, Ref.ObjectRef retryHolder, WebView webView, LoadUrlAction loadAction) {
        this.owner = owner;
        this.retryHolder = retryHolder;
        this.webView = webView;
        this.loadAction = loadAction;
    }

    @Override
    public final void run() {
        RetryController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RetryController.RetryState state = owner.currentRetry;
        Runnable runnable = state != null ? state.runnable : null;
        Object retryValue = retryHolder.element;
        // An empty holder throws instead of loading or cleaning.
        if (retryValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryRunnable");
            throw null;
        }
        // Skip if another retry has replaced this one in the meantime.
        if (runnable != (Runnable) retryValue) {
            return;
        }
        boolean cleaned = owner.cleaned;
        WebView view = this.webView;
        // Loads only while the controller is not cleaned and the WebView is still attached;
        // otherwise it calls clean with this view instead.
        if (!cleaned && view.isAttachedToWindow()) {
            RetryController.RetryState state2 = owner.currentRetry;
            if (state2 != null) {
                // The phase moves to RETRY_LOAD_STARTED only from WAITING_FOR_RETRY_LOAD; in any
                // other phase the state is left alone, but the load below still runs.
                if (state2.phase != RetryController.RetryPhase.WAITING_FOR_RETRY_LOAD) {
                    state2 = null;
                }
                if (state2 != null) {
                    // Clearing the stored runnable marks this retry as used, so a duplicate run
                    // fails the identity check above and returns.
                    state2.runnable = null;
                    state2.phase = RetryController.RetryPhase.RETRY_LOAD_STARTED;
                }
            }
            loadAction.invoke();
            return;
        }
        owner.clean(view);
    }
}
