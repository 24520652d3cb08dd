package app.lifecycle;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) system time provider: the
 * current wall-clock time.
 */
public final class Clock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
