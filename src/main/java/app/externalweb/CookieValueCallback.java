/*
 * Adapts a Boolean ValueCallback to CookieFlushAction and ignores the Boolean, so success and
 * failure both count down.
 */
package app.externalweb;

import android.webkit.ValueCallback;

public final class CookieValueCallback implements ValueCallback<Boolean> {
    public final CookieFlushAction action;

    public CookieValueCallback(CookieFlushAction action) {
        this.action = action;
    }

    @Override
    public final void onReceiveValue(Boolean value) {
        Boolean result = value;
        action.invoke();
    }
}
