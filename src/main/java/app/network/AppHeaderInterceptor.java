/*
 * Adds the fixed ANDROID_VERSION value as the android-version header to every request before
 * passing it down the OkHttp chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the app's version code in the android-version header of every request. */
public final class AppHeaderInterceptor implements Interceptor {

    public static final String ANDROID_VERSION = "2100272";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any android-version value already on the request rather than adding a
        // second one.
        return chain.proceed(chain.request().newBuilder().header("android-version", ANDROID_VERSION).build());
    }
}
