/*
 * Binds UserProductList to the watched-products endpoints through one shared instance. The list
 * and the fetch count live in public statics that the static methods read and write. add and
 * remove report 7 or 8 on success and -7 or -8 on failure. Each success is posted on the default
 * EventBus as a ProductEvent.
 */
package userlists;

import android.content.Context;

import events.ProductStateListener;

import ir.obverio.events.ProductEvent;
import ir.obverio.models.BaseProduct;

import java.util.ArrayList;

import ir.obverio.network.ApiClient;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;

/** The signed-in user's price-watched products (null until loaded). Codes: watch 7/-7, unwatch 8/-8. */
public final class WatchedProducts extends UserProductList {

    public static ArrayList<BaseProduct> products;
    public static int loadAttempts;
    private static final WatchedProducts LIST = new WatchedProducts();

    /**
     * Copies loadAttempts into the array UserProductList.load expects and writes the incremented
     * value back. Fetches therefore stop after three until loadAttempts is set back.
     */
    public static void load() {
        int[] attempts = {loadAttempts};
        LIST.load(attempts);
        loadAttempts = attempts[0];
    }

    public static boolean isLoaded() {
        return products != null;
    }

    public static void add(Context context, BaseProduct product, ProductStateListener listener) {
        LIST.change(context, product, listener, true, 7, -7);
    }

    public static void remove(Context context, BaseProduct product, ProductStateListener listener) {
        LIST.change(context, product, listener, false, 8, -8);
    }

    @Override
    Call<ArrayList<BaseProduct>> listCall() {
        return ApiClient.service.getWatchedProducts();
    }

    @Override
    Call<ResponseBody> addCall(String randomKey) {
        return ApiClient.service.watchProduct(randomKey);
    }

    @Override
    Call<ResponseBody> removeCall(String randomKey) {
        return ApiClient.service.unwatchProduct(randomKey);
    }

    @Override
    void setProducts(ArrayList<BaseProduct> list) {
        // Called with the fetched list, or with an empty list for a null body, so isLoaded turns
        // true after the first successful fetch.
        products = list;
    }

    @Override
    ArrayList<BaseProduct> getProducts() {
        return products;
    }

    @Override
    void onChanged(boolean added, BaseProduct product) {
        EventBus.getDefault().post(new ProductEvent(added, product));
    }
}
