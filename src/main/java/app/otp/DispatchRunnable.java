package app.otp;

import futures.ResultFuture;

import io.sentry.a0_2;
import io.sentry.r1_2;

import work.FutureTask;

/**
 * Runs one of several tasks, chosen by {@code mode}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Mode 0 forwards an OTP request to the bridge, mode 1 passes the options' shutdown timeout to
     * a0_2, other modes run a task and complete its future.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    OtpWebViewBridge bridge = (OtpWebViewBridge) this.first;
                    OtpRequests.Request request = (OtpRequests.Request) this.second;
                    bridge.handleRequest(request);
                    return;
                }
            case 1:
                {
                    r1_2 options = (r1_2) this.first;
                    ((a0_2) this.second).a(options.k().getShutdownTimeoutMillis());
                    return;
                }
            default:
                {
                    Runnable runnable = (Runnable) this.first;
                    ResultFuture future = ((FutureTask.Completion) this.second).this$0;
                    try {
                        runnable.run();
                        // Set only after run returns normally; any Exception goes to the future
                        // instead, while Errors propagate uncaught and leave the future unset.
                        future.set(null);
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    return;
                }
        }
    }
}
