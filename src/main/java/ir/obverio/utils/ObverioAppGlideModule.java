package ir.obverio.utils;

import android.content.Context;
import android.os.Build;

import caches.InternalDiskCacheFactory;
import caches.LruMemoryCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import decode.BitmapFormat;

import diskcache.DiskCacheMode;

import glidemodule.BaseGlideModule;

import httputil.Durations;

import ir.obverio.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import keys.ValueKey;

import okhttp3.OkHttpClient;

import platform.TlsPlatform;

import requestoptions.ImageOptions;

import trust.TrustManagers;

public class ObverioAppGlideModule extends BaseGlideModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Both OkHttp timeouts on the fields below use this value; 20 seconds passes the duration
        // check.
        int timeOutInSeconds = 20;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The field names are kept as they are; each gets the checked 20-second timeout.
        builder.w = Durations.checkSeconds(timeOutInSeconds);
        builder.v = Durations.checkSeconds(timeOutInSeconds);

        // Below API 25, use a TLSv1.2 context with the app's trust manager
        if (Build.VERSION.SDK_INT < 25) {
            try {
                // A missing TLSv1.2 protocol surfaces as NoSuchAlgorithmException and is rethrown
                // unchecked, so Glide setup fails fast.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                X509TrustManager trustManager = TrustManagers.defaultTrustManager(context);
                // The null key managers and random source make the context use its defaults,
                // trusting only the given manager.
                sc.init(null, new TrustManager[]{trustManager}, null);
                SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
                // Reject a null factory before it is stored in the builder.
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                builder.k = sslSocketFactory;
                // The chain cleaner is built from the same trust manager as the socket factory, so
                // both agree on trusted roots.
                builder.l = TlsPlatform.current.buildCertificateChainCleaner(trustManager);

            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (KeyManagementException e) {
                throw new RuntimeException(e);
            }
        }
        // The client is built after every builder field is set; later builder changes do not reach
        // it.
        OkHttpClient build = new OkHttpClient(builder);
        // Glide's URL loading goes through the OkHttp client configured above.
        registry.l(new OkHttpUrlLoader.Factory(build));
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // 50 * 1024 * 1024 = 52,428,800 bytes, shared by the memory cache and the disk cache.
        int cacheSize = 50 * 1024 * 1024;// 50 MB
        builder.f = new LruMemoryCache(cacheSize);
        // Set size of the internal disk cache
        builder.i = new InternalDiskCacheFactory(context, cacheSize);
        // Default options for every request
        ImageOptions options =
                new ImageOptions()
                        .signature(new ValueKey(System.currentTimeMillis() / (24 * 60 * 60 * 1000)))// reset cache in every day
                        .dontAnimate()
                        .encodeAsPng()
                        .diskCacheStrategy(DiskCacheMode.PREFERRED)
                        .format(
                                BitmapFormat.PREFER_ARGB_8888
                        )
                        .error(R.drawable.ic_error_placeholder)
                        .placeholder(R.drawable.ic_placeholder)
                        .skipMemoryCache(false);

        // These options apply as defaults to every Glide request.
        builder.m = new e_2(options);
    }
}
