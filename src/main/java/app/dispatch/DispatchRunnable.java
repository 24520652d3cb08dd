package app.dispatch;

import android.os.Handler;
import android.view.Window;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.sentry.SentryLevel;

// Runnable whose job is chosen by kind: completing a task from a supplier,
// forwarding to a Sentry callback, or registering a frame metrics listener
// on a window.
public final class DispatchRunnable implements Runnable {

    /** The job: 0 completes a task, 1 forwards to a callback, any other value registers a frame metrics listener. */
    public final int kind;
    /**
     * For kind 0 the supplier, for kind 1 the callback, and otherwise the frame tracker.
     */
    public final Object first;
    /**
     * For kind 0 the task to complete, for kind 1 the callback's argument, and otherwise the
     * Window.
     */
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ValueSupplier supplier = (ValueSupplier) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                // An Exception from compute() fails the task instead of escaping run(). Errors
                // still propagate.
                try {
                    taskCompletionSource.setResult(supplier.compute());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            case 1:
                ((io.sentry.android.core.B_2) first).g((io.sentry.O_2) second);
                return;
            default:
                // Registers the listener only the first time a window is tracked.
                io.sentry.android.core.internal.util.w_2 tracker = (io.sentry.android.core.internal.util.w_2) first;
                Window window = (Window) second;
                if (tracker.b.add(window)) {
                    try {
                        io.sentry.android.core.internal.util.c_2 helper = tracker.h;
                        io.sentry.android.core.internal.util.u_2 listener = tracker.m;
                        Handler handler = tracker.d;
                        helper.getClass();
                        // With no listener the window is still marked as tracked, so a later run
                        // will not register one for it.
                        if (listener != null) {
                            window.addOnFrameMetricsAvailableListener(listener, handler);
                        }
                    } catch (Throwable e) {
                        tracker.c.b(
                            SentryLevel.ERROR,
                            "Failed to add frameMetricsAvailableListener",
                            e);
                    }
                }
                return;
        }
    }
}
