/*
 * Completion step shared by a batch of asynchronous cookie operations. Each callback invokes it
 * once, and each call counts down a shared AtomicInteger. When the count reaches zero, it flushes
 * the CookieManager and then calls onComplete. The AtomicBoolean shared by all holders guards the
 * flush and completion so they run at most once.
 */
package app.externalweb;

import android.webkit.CookieManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CookieFlushAction implements Function0 {
    /**
     * The caller sets this to the number of pending callbacks; starting at 3, only the third
     * invoke brings it to zero.
     */
    public final AtomicInteger remainingCallbacks;
    /**
     * compareAndSet lets exactly one caller win the change from false to true, even when callbacks
     * run on different threads.
     */
    public final AtomicBoolean completionDispatched;
    public final CookieManager cookieManager;
    public final Function0 onComplete;

    public CookieFlushAction(AtomicInteger remainingCallbacks, AtomicBoolean completionDispatched, CookieManager cookieManager, Function0 onComplete) {
        this.remainingCallbacks = remainingCallbacks;
        this.completionDispatched = completionDispatched;
        this.cookieManager = cookieManager;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        AtomicInteger remainingCallbacks = this.remainingCallbacks;
        Intrinsics.checkNotNullParameter(remainingCallbacks, "$remainingCallbacks");
        AtomicBoolean completionDispatched = this.completionDispatched;
        Intrinsics.checkNotNullParameter(completionDispatched, "$completionDispatched");
        CookieManager cookieManager = this.cookieManager;
        Intrinsics.checkNotNullParameter(cookieManager, "$cookieManager");
        Function0 onComplete = this.onComplete;
        Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
        // Flush and complete only once, after the last pending callback.
        if (remainingCallbacks.decrementAndGet() == 0 && completionDispatched.compareAndSet(false, true)) {
            cookieManager.flush();
            onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
