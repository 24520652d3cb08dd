/*
 * Keeps the liked product keys in one shared static set, which reset empties and then refills from
 * a single async request.
 */
package ir.obverio.data.managers;

import ir.obverio.models.BaseProduct;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Response;

/** The signed-in user's liked products (their keys), loaded from the server's like list. */
public final class LikeApi {

    static final String LIKE_LIST_URL = "v4/user/like/list/";

    public static final Set<String> likedKeys = new HashSet<>();

    private LikeApi() {
    }

    /** Forgets the liked products (sign-out). */
    public static void clear() {
        likedKeys.clear();
    }

    /** Loads the liked products again from the server. */
    public static void reset() {
        // The set is cleared before the request, so it holds nothing until the reply arrives, and
        // it stays empty if the reply is null or the call fails.
        clear();
        ApiClient.service.getListOfBaseProducts(LIKE_LIST_URL, null).enqueue(new ApiCallback<ArrayList<BaseProduct>>() {
            @Override
            public void onSuccess(ArrayList<BaseProduct> body, Response<ArrayList<BaseProduct>> response) {
                if (body == null)
                    return;
                // Only each product's key is kept, and the set collapses repeated keys into one
                // entry.
                for (BaseProduct product : body)
                    likedKeys.add(product.getRandom_key());
            }
        });
    }
}
