/*
 * Copies the value of the first cookie named csrftoken, searched across every URI in the shared
 * cookie store, into an X-CSRFToken header on every request.
 */
package app.network;

import java.io.IOException;
import java.net.HttpCookie;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CsrfInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        String tk = "";
        // With no such cookie the header is still sent, with an empty value. Method and body pass
        // through unchanged.
        for (int i = 0; i < ApiClientHolder.cookieManager.getCookieStore().getCookies().size(); i++) {
            HttpCookie tokenCookie = ApiClientHolder.cookieManager.getCookieStore().getCookies().get(i);
            if (tokenCookie.getName().equals("csrftoken")) {
                tk = tokenCookie.getValue();
                break;
            }
        }
        builder.header("X-CSRFToken", tk);
        Request request = builder.method(original.method(), original.body()).build();

        return chain.proceed(request);
    }

}
