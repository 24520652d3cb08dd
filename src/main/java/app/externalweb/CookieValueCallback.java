package app.externalweb;

import android.webkit.ValueCallback;

/**
 * Adapts a cookie ValueCallback to the shared flush action; the Boolean result is ignored.
 */
public final class CookieValueCallback implements ValueCallback {
    public final CookieFlushAction action;

    public CookieValueCallback(CookieFlushAction action) {
        this.action = action;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Boolean result = (Boolean) value;
        action.invoke();
    }
}
