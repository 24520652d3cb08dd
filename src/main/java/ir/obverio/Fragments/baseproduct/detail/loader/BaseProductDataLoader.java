/*
 * A load starts once: onStartLoading delivers the product in hand and asks the API for the full
 * product by key. When that arrives, it asks for the similar listings and then delivers two stages
 * back to back. Answers are posted to the main thread and dropped if a reset or failure has
 * cleared started in the meantime. The loaded objects are kept in public fields for the caller to
 * read.
 */
package ir.obverio.Fragments.baseproduct.detail.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.Loader;

import ir.obverio.models.BaseProduct;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Loads a product page in stages and reports each one: the product already in hand
 * ({@link LoadedDataType#SIMPLE}), the full product ({@link LoadedDataType#RANDOM_KEY} when the
 * page was opened by key only, else {@link LoadedDataType#MORE_INFO}), then the similar listings
 * ({@link LoadedDataType#SHEYPOOR}) and the end ({@link LoadedDataType#SIMILARITY}).
 */
public class BaseProductDataLoader extends Loader<LoadedDataType> {

    private final BaseProduct product;
    private final String randomKey;
    public BaseProduct simpleProduct;
    public BaseProduct fullProduct;
    public ArrayList<SimilarListingsBaseProduct> similarListings;
    private boolean started;
    /** Results are delivered on the main thread, wherever the answer arrived. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public BaseProductDataLoader(Context context, BaseProduct product, String randomKey) {
        super(context);
        this.product = product;
        // A null randomKey falls back to the product's own key, so the product must be given in
        // that case.
        this.randomKey = randomKey != null ? randomKey : product.getRandom_key();
    }

    @Override
    protected void onStartLoading() {
        // Repeated starts do nothing while a load is running or finished. Only clearData, a reset
        // or a failed product request clears the flag.
        if (started) return;
        started = true;
        if (product != null) {
            simpleProduct = product;
            deliverResult(LoadedDataType.SIMPLE);
        }
        ApiClient.service.getBaseProduct(randomKey).enqueue(new ApiCallback<BaseProduct>() {
            @Override
            public void onSuccess(BaseProduct result, Response<BaseProduct> response) {
                main.post(() -> {
                    if (!started) return;
                    fullProduct = result;
                    deliverResult(product == null ? LoadedDataType.RANDOM_KEY : LoadedDataType.MORE_INFO);
                    loadSimilarListings();
                });
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Clearing started lets the next start try again, which also delivers SIMPLE a
                // second time. Nothing is delivered for the failure itself.
                main.post(() -> started = false);
            }
        });
    }

    private void loadSimilarListings() {
        ApiClient.service.getSimilarListings(randomKey).enqueue(new ApiCallback<ArrayList<SimilarListingsBaseProduct>>() {
            @Override
            public void onSuccess(ArrayList<SimilarListingsBaseProduct> result, Response<ArrayList<SimilarListingsBaseProduct>> response) {
                main.post(() -> {
                    if (!started) return;
                    similarListings = result;
                    deliverResult(LoadedDataType.SHEYPOOR);
                    deliverResult(LoadedDataType.SIMILARITY);
                });
            }

            // A failed listings request delivers nothing and leaves started set, so the page keeps
            // the product it already has.
            @Override
            public void onFailure(RetrofitError error) {
            }
        });
    }

    @Override
    protected void onReset() {
        clearData();
    }

    /** Forgets what was loaded; the next start loads again. */
    public void clearData() {
        started = false;
        simpleProduct = null;
        fullProduct = null;
        similarListings = null;
    }
}
