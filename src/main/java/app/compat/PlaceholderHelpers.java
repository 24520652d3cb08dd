/*
 * Holds a single static method that does nothing when called.
 */
package app.compat;

public final class PlaceholderHelpers {

    public static void noOp() {
    }
}
