/*
 * Rewrites each request's URL to carry source=android before passing the request on down the
 * chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Tags every request with source=android, so the server can tell which client sent it. */
public final class SharedInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addQueryParameter appends, so a URL that already has a source parameter ends up with
        // two. The method, headers and body stay as they were.
        HttpUrl url = request.url().newBuilder().addQueryParameter("source", "android").build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
