/*
 * Holds a default timeout of three minutes, expressed as 180000 milliseconds.
 */
package app.dispatch;

import java.util.concurrent.TimeUnit;

public final class TimeoutConstants {
    public static final long DEFAULT_TIMEOUT_MILLIS =
            TimeUnit.MINUTES.toMillis(3);
}
