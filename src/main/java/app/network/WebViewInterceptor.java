/*
 * After each response arrives, passes the context given at construction to
 * CustomWebView.helper.configure, then returns the response unchanged.
 */
package app.network;

import android.content.Context;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.Sentry;

import ir.obverio.views.CustomWebView;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class WebViewInterceptor implements Interceptor {

    public final Context context;

    public WebViewInterceptor(Context c) {
        context = c;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Context captureCtx = context;
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Any exception from that call is sent to Sentry and logged, so the request itself still
        // succeeds.
        try {
            int i = CustomWebView.version;
            CustomWebView.helper.configure(captureCtx);
        } catch (Exception e) {
            Sentry.captureException(e);
            SentryLogcatAdapter.e("Internet", "intercept: " + e);
        }
        return response;
    }
}
