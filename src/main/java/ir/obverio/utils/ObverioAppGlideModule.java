/*
 * Configures Glide for the whole app. Network image loads go through an OkHttp client with
 * 20-second read and connect timeouts, and defaults for caching, placeholders and decoding are set
 * once. Glide calls registerComponents and applyOptions itself during initialization.
 * registerComponents builds the client, adds a TLSv1.2 socket factory on devices below API 25, and
 * installs the client as the loader for URL-to-stream fetches. applyOptions sizes the memory and
 * disk caches and sets request defaults, including a cache signature that changes daily.
 */
package ir.obverio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import app.util.CollectionFactories;

import ir.obverio.R;

import java.io.InputStream;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

@GlideModule
public class ObverioAppGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        int timeOutInSeconds = 20;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts get the 20-second value.
        builder.readTimeout(timeOutInSeconds, TimeUnit.SECONDS);
        builder.connectTimeout(timeOutInSeconds, TimeUnit.SECONDS);

        // Below API 25, use a TLSv1.2 context with the app's trust manager
        if (Build.VERSION.SDK_INT < 25) {
            // Building the context is the only step here that can fail; its two checked exceptions
            // are caught below.
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                X509TrustManager trustManager = CollectionFactories.createTrustManager(context);
                sc.init(null, new TrustManager[]{trustManager}, null);
                SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
                // A null factory becomes an immediate NullPointerException with a readable message
                // instead of being handed to OkHttp.
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                builder.sslSocketFactory(sslSocketFactory, trustManager);

            } catch (NoSuchAlgorithmException e) {
                // Either checked exception is rethrown unchecked, so a TLS setup failure
                // propagates out of Glide's initialization rather than being ignored.
                throw new RuntimeException(e);
            } catch (KeyManagementException e) {
                throw new RuntimeException(e);
            }
        }
        OkHttpClient build = builder.build();
        // replace removes the loaders Glide had registered for GlideUrl to InputStream and
        // installs one backed by this client, so image URLs are fetched through OkHttp with the
        // settings above.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(build));
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // The same 52,428,800-byte budget is used for both the in-memory LRU cache and the disk
        // cache in the app's internal cache directory.
        int cacheSize = 50 * 1024 * 1024;// 50 MB
        builder.setMemoryCache(new LruResourceCache(cacheSize));
        // Set size of the internal disk cache
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));
        // Default options for every request
        RequestOptions options =
                new RequestOptions()
                        .signature(new ObjectKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))// reset cache in every day
                        .dontAnimate()
                        .encodeFormat(Bitmap.CompressFormat.PNG)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(
                                DecodeFormat.PREFER_ARGB_8888
                        )
                        .error(R.drawable.ic_error_placeholder)
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(false);

        // The signature is the whole-day count since the epoch. For example, 129,600,000 ms
        // divided by 86,400,000 gives 1. The value changes once per UTC day, so entries cached
        // under the previous day's key stop matching.
        builder.setDefaultRequestOptions(options);
    }
}
