/*
 * The L makes the product long from the start: A_WEEK holds 604,800,000 ms.
 */
package time;

/** Spans of time in milliseconds. */
public enum TimeConstants {
    A_WEEK(7L * 24 * 60 * 60 * 1000);

    private final long millis;

    TimeConstants(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
