/*
 * Records each request's URL and then its status code as two Sentry breadcrumbs once a response
 * arrives; an IOException from the chain propagates with no breadcrumb.
 */
package app.network;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.Sentry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ResponseLogInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A failure to add breadcrumbs is only logged, and the response is still returned.
        try {
            Sentry.addBreadcrumb(request.url().toString());
            Sentry.addBreadcrumb(String.valueOf(response.code()));
        } catch (Exception e) {
            SentryLogcatAdapter.e("Internet", "intercept: " + e);
        }
        return response;
    }

}
