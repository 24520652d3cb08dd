/*
 * A function object taking no arguments whose invoke always returns null.
 */
package app.webview.location;

public final class EmptyResultSupplier
        implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        return null;
    }
}
