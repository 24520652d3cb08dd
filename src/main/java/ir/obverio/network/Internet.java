/*
 * Builds and holds the app's shared networking singletons: a plain Gson, an OkHttp client with an
 * HTTP cache and cookie jar, and a Retrofit-created RestAPI. initialize must run once, with a
 * Context, before any static field is read; until then each field is null, and setDeliveryCity
 * fails on the null cookieManager. Each request passes through a chain of interceptors that
 * rebuild it, copy a CSRF token from the shared cookie store and apply other handling, while the
 * last interceptor clears cached user data on HTTP 403. One CookieManager backs both the client's
 * cookie jar and the cookie edits done here.
 */
package ir.obverio.network;

import android.content.Context;
import android.os.Build;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import events.LoginEvent;

import interceptors.ModeInterceptor;

import ir.obverio.Fragments.baseproduct.price_history.EntryDeserializer;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Comment;
import ir.obverio.models.Product;
import ir.obverio.models.Shop;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.models.Suggestion;
import ir.obverio.models.WatchNotif;

import java.io.File;
import java.io.IOException;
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

import okhttp3.Cache;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import requests.RequestInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import session.AccountCache;
import session.UserCache;

public final class Internet {

    /**
     * Retrofit implementation of RestAPI, assigned at the very end of initialize, so it is null
     * before that call completes.
     */
    public static RestAPI restApi;
    /**
     * Gson without the custom deserializers that Retrofit's converter uses; it shares only the
     * date format and the exclusion strategy with that one.
     */
    public static Gson gson;
    public static OkHttpClient.Builder clientBuilder;
    public static Cache httpCache;
    /**
     * Built from clientBuilder after every interceptor and connection spec is set, so later edits
     * to clientBuilder do not change this client.
     */
    public static OkHttpClient httpClient;
    /**
     * Shared by the OkHttp cookie jar, the CSRF interceptor, the session migration and
     * setDeliveryCity, so cookies written by any one of them are seen by the others.
     */
    public static CookieManager cookieManager;

    /**
     * Rebuilds every request from copies of its URL builder and request builder, leaving the
     * original Request object untouched, and proceeds with the rebuilt one.
     */
    public static final Interceptor sourceInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl.Builder url = request.url().newBuilder();
            url.a("source", "android");

            Request.Builder builder = new Request.Builder(request);
            builder.c.a("android-version", "2100140");
            builder.url(url.build());
            return chain.proceed(builder.build());
        }
    };

    /**
     * Order matters: Gson, cache and cookie manager must exist before the client builder uses
     * them, and the client must be built before Retrofit is created from it. Calling it again
     * replaces every static field with new instances.
     */
    public static void initialize(Context context) {
        // Returns false for every field and class, so nothing is excluded from serialization or
        // deserialization.
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        };
        // Dates are read and written with millisecond precision; the trailing Z is a quoted
        // literal rather than a time-zone pattern, so it is matched as plain text.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .setExclusionStrategies(strategy)
                .create();

        // Responses are cached in a named subfolder of the app's cache directory; pointing at a
        // different folder name starts from an empty cache.
        File cacheDirectory = new File(context.getCacheDir(), "okhttp_responses_v2");
        httpCache = new Cache(cacheDirectory);
        // ACCEPT_ALL keeps cookies from any host; storage is delegated to an AppCookieStore built
        // from the same Context.
        cookieManager = new CookieManager(new AppCookieStore(context), CookiePolicy.ACCEPT_ALL);
        clientBuilder = new OkHttpClient.Builder(new OkHttpClient());
        clientBuilder.cache = httpCache;
        clientBuilder.k = null;
        clientBuilder.y = w9.c_2.d(30L, TimeUnit.SECONDS);
        clientBuilder.z = w9.c_2.d(30L, TimeUnit.SECONDS);
        clientBuilder.cookieJar = new JavaNetCookieJar(cookieManager);

        clientBuilder.a(new ModeInterceptor(1));
        clientBuilder.a(sourceInterceptor);

        // Copies the value of the first cookie named csrftoken, from the whole store regardless of
        // host, onto each outgoing request under the X-CSRFToken name; if no such cookie exists,
        // csrf keeps its initial value.
        clientBuilder.a(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response;
                String csrf = "";
                // The store is read again on every pass, and the loop stops at the first match, so
                // when names repeat the earliest cookie in store order wins.
                for (int i = 0; i < cookieManager.getCookieStore().getCookies().size(); i++) {
                    HttpCookie item = cookieManager.getCookieStore().getCookies().get(i);
                    if (item.getName().equals("csrftoken")) {
                        csrf = item.getValue();
                        break;
                    }
                }
                Request original = chain.request();
                Request.Builder builder = new Request.Builder(original);
                builder.c.f("X-CSRFToken", csrf);
                // Re-applies the original method and body so the rebuilt request keeps both.
                builder.method(original.method(), original.body());

                Request request = builder.build();

                response = chain.proceed(request);
                return response;
            }
        });
        clientBuilder.a(new ContextInterceptor(context));
        clientBuilder.a(new RequestInterceptor());
        // Lets the request run through the rest of the chain first, then inspects the status of
        // the response that comes back.
        clientBuilder.a(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // On 403 the persisted user entry and all four user and account cache slots are
                // cleared, and a LoginEvent with false is passed to ia.c_2; the 403 response
                // itself is still returned to the caller.
                if (response.code() == 403) {// remove the user's data from the app
                    Hawk.delete("obverio_user");
                    UserCache.secondary = null;
                    UserCache.primary = null;
                    AccountCache.secondary = null;
                    AccountCache.primary = null;

                    ia.c_2.b().e(new LoginEvent(false));
                }
                return response;
            }
        });

        // move the session cookie from the old API host to the current one
        try {
            // Runs on every initialize: each matching cookie is cloned before its domain changes,
            // so the original object can still be removed from the legacy URI afterwards; when no
            // sessionid cookie remains under that URI the loop does nothing, so repeated calls
            // change nothing.
            URI uri = new URI("http://api.shop-legacy.example/");
            List<HttpCookie> cookies = cookieManager.getCookieStore().get(uri);
            for (int i = 0; i < cookies.size(); i++) {
                if (cookies.get(i).getName().equals("sessionid")) {
                    HttpCookie x = cookies.get(i);
                    HttpCookie y = (HttpCookie) x.clone();
                    y.setDomain("https://api.shop.example");
                    cookieManager.getCookieStore().add(new URI("https://api.shop.example" + "/"), y);
                    cookieManager.getCookieStore().remove(uri, x);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Devices below API level 22 get an explicitly created TLSv1.2 SSLContext, initialized
        // with the default key managers, trust managers and random source, whose socket factory is
        // wrapped in TlsSocketFactory; any failure here is swallowed, leaving the builder's
        // earlier settings in place.
        if (Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                clientBuilder.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                // The first spec is limited to TLS 1.2 and is followed in the list by
                // ConnectionSpec.f and ConnectionSpec.g.
                ConnectionSpec.Builder spec = new ConnectionSpec.Builder(ConnectionSpec.e)
                        .tlsVersions(TlsVersion.TLS_1_2);

                ConnectionSpec cs = new ConnectionSpec(spec);
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.f);
                specs.add(ConnectionSpec.g);

                clientBuilder.d = w9.c_2.n(specs);

            } catch (Exception exc) {
            }
        } else {
            // API level 22 and above use a single TLS 1.2 spec restricted to three cipher suites,
            // followed by ConnectionSpec.g.
            ConnectionSpec.Builder specsBuilder = new ConnectionSpec.Builder(ConnectionSpec.e)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.l,
                            CipherSuite.n,
                            CipherSuite.i
                    );

            ConnectionSpec spec = new ConnectionSpec(specsBuilder);
            List<ConnectionSpec> speclist = Arrays.asList(spec, ConnectionSpec.g);


            clientBuilder.d = w9.c_2.n(speclist);
        }

        httpClient = clientBuilder.build();

        // Gson used by Retrofit's converter. Each adapter is keyed on an exact generic type, so
        // ArrayList<Comment> is handled by Comment.ListDeserializer but a return type declared as
        // List<Comment> is not, while WatchNotif, Shop and Product are keyed on List instead of
        // ArrayList.
        Gson basicGson = new GsonBuilder().registerTypeAdapter(new TypeToken<ArrayList<Comment>>() {
        }.getType(), new Comment.ListDeserializer())
                .registerTypeAdapter(new TypeToken<List<WatchNotif>>() {
                }.getType(), new WatchNotif.ListDeserializer())
                .registerTypeAdapter(new TypeToken<List<Shop>>() {
                }.getType(), new Shop.ListDeserializer())
                .registerTypeAdapter(new TypeToken<Suggestion>() {
                }.getType(), new Suggestion.Deserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<BaseProduct>>() {
                }.getType(), new BaseProduct.ListDeserializer())
                .registerTypeAdapter(new TypeToken<ArrayList<SimilarListingsBaseProduct>>() {
                }.getType(), new SimilarListingsBaseProduct.ListDeserializer())

                .registerTypeAdapter(new TypeToken<List<Product>>() {
                }.getType(), new Product.ListDeserializer())
                .registerTypeAdapter(new TypeToken<Entry>() {
                }.getType(), new EntryDeserializer())
                .registerTypeAdapter(new TypeToken<BaseProduct>() {
                }.getType(), new BaseProduct.BaseDeserializer())
                .setExclusionStrategies(strategy)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        // Relative endpoint paths in RestAPI resolve against this base URL, and every call goes
        // through httpClient and its interceptors.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(basicGson))
                .build();

        restApi = retrofit.create(RestAPI.class);
    }

    /**
     * Requires initialize to have set cookieManager.
     */
    public static void setDeliveryCity(String city) throws URISyntaxException {
        // The leading-dot domain and root path make the cookie match the site's host and its
        // subdomains on every path.
        HttpCookie delCity = new HttpCookie("deliver_city", city);
        delCity.setDomain(".shop.example");
        delCity.setPath("/");

        try {

            // Any exception from removing an earlier deliver_city cookie is ignored, so the new
            // cookie is still added below.
            cookieManager.getCookieStore().remove(new URI("https://shop.example/"), new HttpCookie("deliver_city", city));

        } catch (Exception e) {
            e.toString();
        }
        cookieManager.getCookieStore().add(new URI("https://shop.example/"), delCity);
    }
}
