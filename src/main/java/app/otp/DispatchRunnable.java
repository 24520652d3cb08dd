package app.otp;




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
                    OtpCoordinator bridge = (OtpCoordinator) this.first;
                    WebOtpRequestParser.Request request = (WebOtpRequestParser.Request) this.second;
                    bridge.handleRequest(request);
                    return;
                }
            default:
                // Mode 1 (Sentry's executor shutdown) and the future-completing modes belong to
                // library code that the app does not include.
                throw new IllegalStateException("DispatchRunnable mode " + mode + " is not used by the app");
        }
    }
}
