/*
 * Polling helper that runs the main looper before each check, so main-thread callbacks can make
 * the condition true.
 */
package ir.obverio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where the API's answers arrive, until a condition holds; fails after 10 s. */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is checked only after a failed check, so the condition gets a final look
        // even past 10 s. The 10 ms sleep between rounds lets network threads post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure wrapping the InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }
}
