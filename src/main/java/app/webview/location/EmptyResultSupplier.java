package app.webview.location;

public final class EmptyResultSupplier
        implements W4.a_2 {

    @Override
    public final Object invoke() {
        return null;
    }
}
