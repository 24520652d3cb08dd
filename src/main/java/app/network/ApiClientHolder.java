/*
 * Builds the app's single shared HTTP stack in configure and publishes its parts through static
 * fields: a disk cache, a cookie manager backed by PersistentCookieStore, an OkHttp client with a
 * fixed interceptor chain and TLS settings, and the Retrofit service interfaces. Every service
 * comes from one Retrofit instance, so all API calls share the same client, cookies and cache. The
 * interceptors read cookieManager and api from here, so configure must run before the first
 * request. setCookie and removeCookie edit the live cookie store, and later requests pick up the
 * change.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.Sentry;

import app.config.AppConfig;
import app.net.CompositeTrustManager;
import app.net.DeliverCityInterceptor;
import app.util.CollectionFactories;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.reflect.TypeToken;

import ir.obverio.Fragments.baseproduct.price_history.EntryDeserializer;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Category;
import ir.obverio.models.Comment;
import ir.obverio.models.InstoreBase;
import ir.obverio.models.OfflineProductMoreInfo;
import ir.obverio.models.Shop;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.models.SpecialOffersResult;
import ir.obverio.models.SpecialOffersResultDeserializer;
import ir.obverio.models.Suggestion;
import ir.obverio.models.WatchNotif;
import ir.obverio.network.ApiClient;
import ir.obverio.network.ApiService;
import ir.obverio.network.GsonProvider;
import ir.obverio.network.InstoreApi;
import ir.obverio.network.RestAPI;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Cache;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientHolder {

    /**
     * Null until configure runs; a second configure call replaces client, cookieManager, api,
     * clientBuilder, gson and cache with new objects.
     */
    public static OkHttpClient client;
    public static CookieManager cookieManager;
    public static RestAPI api;
    public static OkHttpClient.Builder clientBuilder;
    public static Gson gson;
    public static String blankText = "";
    public static String blankLabel = "";
    public static Cache cache;
    /**
     * Created once at class load and added to every client that configure builds, so code holding
     * this field reaches the interceptor that is actually in the chain.
     */
    public static final SharedInterceptor sharedInterceptor = new SharedInterceptor();

    public static void configure(Context c) {

        // The date pattern quotes Z as literal text, so SimpleDateFormat reads these timestamps in
        // the device's default time zone, not as UTC.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .setExclusionStrategies(new NoExclusionStrategy())
                .create();

        // Create OKHttp Cache Folder
        File cacheFile = new File(c.getCacheDir(), "okhttp_responses_v2");
        // Caps the on-disk response cache at 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp evicts
        // older entries beyond that.
        cache = new Cache(cacheFile, 10 * 1024 * 1024);

        // Init cookie store
        PersistentCookieStore cookieStore = new PersistentCookieStore(c);
        // ACCEPT_ALL keeps every cookie a server sends, and the store writes each one to
        // SharedPreferences so it survives restarts.
        cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);

        // Add device ID to cookies
        String androidId = Hawk.get(
                "Android_ID",
                "not_found_shop_device_id"
        );
        // The device ID falls back to a fixed placeholder when Hawk holds none. It is written
        // twice, once through setCookie for the configured domain and once for a fixed domain. Any
        // failure, such as a malformed base URL, is swallowed and configure carries on.
        try {
            setCookie("client_device_id", androidId);

            HttpCookie serializableHttpCookie = new HttpCookie("client_device_id", androidId);
            serializableHttpCookie.setDomain(".shop.example");
            serializableHttpCookie.setPath("/");
            cookieManager.getCookieStore().add(new URI("https://shop.example/"), serializableHttpCookie);
        } catch (Exception ignored) {
        }

        // Create OKHttpClient
        clientBuilder = new OkHttpClient()
                .newBuilder()
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        // Add custom CookieJar to client
        clientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));

        // The factory gives each call its own listener, which reports DNS and TLS handshake
        // durations.
        clientBuilder.eventListenerFactory(new TimingEventListener.TimingEventListenerFactory());
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back. ResponseLogInterceptor is outermost and sees the final response. The HTTP cache
        // sits below all of them, so the Cache-Control set by CacheControlInterceptor governs
        // cache lookups.
        clientBuilder.addInterceptor(new ResponseLogInterceptor());
        clientBuilder.addInterceptor(new WebViewInterceptor(c));
        // Add interceptors to client
        clientBuilder.addInterceptor(sharedInterceptor);
        // Reads the csrftoken cookie from the static cookieManager on every request, which is why
        // the cookie manager is set up before the client.
        clientBuilder.addInterceptor(new CsrfInterceptor());
        clientBuilder.addInterceptor(new CacheControlInterceptor(c));
        clientBuilder.addInterceptor(new DeliverCityInterceptor());
        clientBuilder.addInterceptor(new AppHeaderInterceptor());

        // Below API 25 the client gets a TLSv1.2 SSLContext using the trust manager from
        // CollectionFactories, and a socket factory that enables only TLSv1.2 on each socket.
        if (Build.VERSION.SDK_INT < 25) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                CompositeTrustManager tm = CollectionFactories.createTrustManager(c);
                sslContext.init(null, new TrustManager[]{tm}, null);
                clientBuilder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()), tm);

                // OkHttp tries these specs in list order: TLS 1.2 with modern suites first, then
                // COMPATIBLE_TLS if that handshake fails. CLEARTEXT lets plain http URLs through.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                clientBuilder.connectionSpecs(specs);
            } catch (Exception exc) {
                // The error is reported and logged. The builder keeps whatever settings were
                // applied before the exception, and the client is still built.
                Sentry.captureException(exc);
                SentryLogcatAdapter.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        } else {
            // On API 25 and above, https offers only TLS 1.2 with these three AES-128-GCM suites
            // and has no compatible fallback, so a server that accepts none of them fails the
            // handshake. CLEARTEXT keeps http URLs usable.
            clientBuilder.connectionSpecs(
                    Arrays.asList(
                            new ConnectionSpec
                                    .Builder(ConnectionSpec.MODERN_TLS)
                                    .tlsVersions(TlsVersion.TLS_1_2)
                                    .cipherSuites(
                                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                                    )
                                    .build(),
                            ConnectionSpec.CLEARTEXT
                    )
            );
        }

        // OkHttpClient copies the builder's state here, so changes made to clientBuilder
        // afterwards do not reach client.
        client = clientBuilder.build();

        // This local Gson is the one given to Retrofit: it holds the models' deserializers (keyed
        // by exact generic type), which the static gson field does not.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<ArrayList<Comment>>() {
                }.getType(), new Comment.ListDeserializer())
                .registerTypeAdapter(new TypeToken<List<WatchNotif>>() {
                }.getType(), new WatchNotif.ListDeserializer())
                .registerTypeAdapter(new TypeToken<List<Shop>>() {
                }.getType(), new Shop.ListDeserializer())
                .registerTypeAdapter(new TypeToken<List<Category>>() {
                }.getType(), new Category.ListDeserializer())
                .registerTypeAdapter(new TypeToken<Suggestion>() {
                }.getType(), new Suggestion.Deserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<BaseProduct>>() {
                }.getType(), new BaseProduct.ListDeserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<SimilarListingsBaseProduct>>() {
                }.getType(), new SimilarListingsBaseProduct.ListDeserializer())
                .registerTypeAdapter(new TypeToken<BaseProduct>() {
                }.getType(), new BaseProduct.BaseDeserializer())
                .registerTypeAdapter(new TypeToken<Entry>() {
                }.getType(), new EntryDeserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<InstoreBase>>() {
                }.getType(), new InstoreBase.ListDeserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<OfflineProductMoreInfo>>() {
                }.getType(), new OfflineProductMoreInfo.OfflineProductMoreInfoListDeserializer())
                .registerTypeAdapter(SpecialOffersResult.class, new SpecialOffersResultDeserializer())
                .setExclusionStrategies(new NoExclusionStrategy())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        // The API base URL comes from the base_url setting, as do the cookie helpers' URIs.
        // Answers reach the callbacks on the main thread, as Retrofit does on Android (it does not
        // take a Robolectric JVM for Android, and would call back on OkHttp's threads there).
        android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
        // HttpUrl.get throws IllegalArgumentException if base_url is not a valid http or https
        // URL, which aborts configure before any service is assigned.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(AppConfig.baseUrl()))
                .callbackExecutor(mainThread::post)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // All three interfaces share this Retrofit's client, converter and callback executor, and
        // GsonProvider.api becomes the same object as ApiClient.service.
        api = retrofit.create(RestAPI.class);
        ApiClient.service = retrofit.create(ApiService.class);
        ApiClient.InstoreService = retrofit.create(InstoreApi.class);
        GsonProvider.api = ApiClient.service;
    }

    /**
     * Removes the cookie under the base-URL key that equals a new cookie built from this name and
     * value. HttpCookie equality compares name, domain and path, not value. Failures are logged,
     * not thrown.
     */
    public static void removeCookie(String name, String value) {
        try {
            cookieManager.getCookieStore().remove(new URI(AppConfig.baseUrl().concat("/")), new HttpCookie(name, value));
        } catch (Exception e) {
            SentryLogcatAdapter.e("Internet", "removeCookie: " + e);
        }
    }

    /**
     * Scopes the cookie to the configured domain and its subdomains on path "/", and calls
     * removeCookie first so an earlier entry is dropped. A malformed base URL makes the final add
     * throw URISyntaxException to the caller.
     */
    public static void setCookie(String name, String value) throws URISyntaxException {
        HttpCookie serializableHttpCookie = new HttpCookie(name, value);
        serializableHttpCookie.setDomain(".".concat(AppConfig.domain()));
        serializableHttpCookie.setPath("/");
        removeCookie(name, value);
        cookieManager.getCookieStore().add(new URI(AppConfig.baseUrl().concat("/")), serializableHttpCookie);
    }

}
