/*
 * Keeps the liked list in static state and hands loading and changing to its one private instance,
 * LIST, whose overrides supply the liked-products service calls and storage. onChanged posts a
 * LikeListChangedEvent on the default EventBus, so subscribers learn what was added or removed.
 * isLoaded tells a list not yet loaded (null) from an empty one.
 */
package userlists;

import android.content.Context;

import events.ProductStateListener;

import ir.obverio.events.LikeListChangedEvent;
import ir.obverio.models.BaseProduct;

import java.util.ArrayList;

import ir.obverio.network.ApiClient;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;

/** The signed-in user's liked products (null until loaded). Codes: like 1/-1, unlike 6/-6. */
public final class LikedProducts extends UserProductList {

    public static ArrayList<BaseProduct> products;
    public static int loadAttempts;
    private static final LikedProducts LIST = new LikedProducts();

    public static void load() {
        // The counter goes through a one-element array so the shared load can change it; the value
        // left there is written back to loadAttempts.
        int[] attempts = {loadAttempts};
        LIST.load(attempts);
        loadAttempts = attempts[0];
    }

    public static boolean isLoaded() {
        return products != null;
    }

    public static void add(Context context, BaseProduct product, ProductStateListener listener) {
        // add and remove differ only in direction and in their pair of codes.
        LIST.change(context, product, listener, true, 1, -1);
    }

    public static void remove(Context context, BaseProduct product, ProductStateListener listener) {
        LIST.change(context, product, listener, false, 6, -6);
    }

    @Override
    Call<ArrayList<BaseProduct>> listCall() {
        return ApiClient.service.getLikedProducts();
    }

    @Override
    Call<ResponseBody> addCall(String randomKey) {
        return ApiClient.service.likeProduct(randomKey);
    }

    @Override
    Call<ResponseBody> removeCall(String randomKey) {
        return ApiClient.service.unlikeProduct(randomKey);
    }

    @Override
    void setProducts(ArrayList<BaseProduct> list) {
        products = list;
    }

    @Override
    ArrayList<BaseProduct> getProducts() {
        return products;
    }

    @Override
    void onChanged(boolean added, BaseProduct product) {
        EventBus.getDefault().post(new LikeListChangedEvent(added, product));
    }
}
