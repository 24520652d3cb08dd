/*
 * Sets a per-endpoint Cache-Control on requests made through Retrofit, taken from the CacheMaxAge
 * annotation on the called service method. Online, the annotation's maxAge becomes max-stale;
 * offline, offlineMaxAge does, so the cache can serve older answers without a network.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.cache.CacheMaxAge;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public final class CacheControlInterceptor implements Interceptor {

    public final Context context;

    public CacheControlInterceptor(Context c) {
        this.context = c;
    }

    /**
     * With no active network the device counts as offline; a network that is still connecting
     * counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Retrofit tags each request with the Invocation of the interface method, which is where
        // the annotation is read from.
        CacheMaxAge annotation = request.tag(Invocation.class).method().getAnnotation(CacheMaxAge.class);
        Objects.toString(request.url());
        if(annotation != null){
            annotation.maxAge();
            annotation.offlineMaxAge();
        }


        // Methods without the annotation pass through with their headers unchanged.
        if(annotation == null) return chain.proceed(request);
        // For example, maxAge 60 lets the cache return a response up to 60 seconds past its
        // freshness. This replaces any Cache-Control header the request already had.
        if(isOnline()){
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder()
                            .maxStale(annotation.maxAge(), TimeUnit.SECONDS)
                            .build())
                    .build();
        }
        else{
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder()
                            .maxStale(annotation.offlineMaxAge(), TimeUnit.SECONDS)
                            .build())
                    .build();
        }
        return chain.proceed(request);
    }

}
