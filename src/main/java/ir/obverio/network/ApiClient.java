/*
 * Static holder for the two Retrofit services, which stay null until they are assigned elsewhere,
 * plus small wrappers. fetchBaseProducts and sendSpecialOfferClick enqueue asynchronous calls on
 * service, and getRequestManager returns Glide's image loader for a context.
 */
package ir.obverio.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import ir.obverio.models.BaseProduct;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The screens' entry to the API. The services are made by app.network.ApiClientHolder.configure
 * on the one shared client; gson is the plain Gson for the models' deserializers.
 */
public final class ApiClient {

    public static ApiService service;
    public static InstoreApi InstoreService;
    public static final Gson gson = GsonProvider.gson;

    private ApiClient() {
    }

    /** A whole (unpaged) product list from a URL the server gave. */
    public static void fetchBaseProducts(String url, ApiCallback<ArrayList<BaseProduct>> callback) {
        // Retrofit leaves a null @Query value out of the URL. With page set to null, the request
        // carries no page parameter and asks for the whole list at that URL.
        service.getListOfBaseProducts(url, null).enqueue(callback);
    }

    /** Tells the server that a product in a special-offer row was opened; the answer is not used. */
    public static void sendSpecialOfferClick(String offerType, String rowPosition) {
        // Only onSuccess is overridden, so a failed click report ends in ApiCallback's empty
        // onError and is ignored.
        service.sendSpecialOfferClick(offerType, rowPosition).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body, Response<ResponseBody> response) {
            }
        });
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }
}
