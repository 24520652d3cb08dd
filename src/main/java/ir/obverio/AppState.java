/*
 * A single static field shared by all readers; the private constructor prevents instances.
 */
package ir.obverio;

/** State of the screen in front, for the parts of the app that report it (the open page's title). */
public final class AppState {

    public static String pageTitle;

    private AppState() {
    }
}
