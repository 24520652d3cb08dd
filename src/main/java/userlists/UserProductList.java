/*
 * Keeps one of the user's server-side product lists in memory and changes it through the server.
 * Subclasses supply the list, add and remove calls, plus the storage and the change hook. load
 * fetches the list into setProducts, counting attempts in a one-element array the caller keeps.
 * change sends an add or remove; on success it updates the stored list, calls onChanged and then
 * reports okCode to the listener, and on failure it reports failCode. Neither method contacts the
 * server when the Hawk store holds no signed-in user.
 */
package userlists;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.hawk.Hawk;

import events.ProductStateListener;

import ir.obverio.models.BaseProduct;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One of the signed-in user's product lists, kept in memory once loaded: adding or removing a
 * product asks the server and reports the outcome to the listener as a code. A user who is not
 * signed in is asked to sign in, as the profile asks, and the sign-in's result goes to the
 * listener; the list is not asked for.
 */
abstract class UserProductList {

    /**
     * Cap on list fetches counted through load's attempts array: with 3, the fourth call and every
     * later one return at once.
     */
    static final int MAX_LOAD_ATTEMPTS = 3;

    abstract Call<ArrayList<BaseProduct>> listCall();

    abstract Call<ResponseBody> addCall(String randomKey);

    abstract Call<ResponseBody> removeCall(String randomKey);

    abstract void setProducts(ArrayList<BaseProduct> products);

    abstract ArrayList<BaseProduct> getProducts();

    abstract void onChanged(boolean added, BaseProduct product);

    static boolean signedIn() {
        return Hawk.contains("obverio_user");
    }

    /**
     * The count is passed as an array so a subclass can hand in its static counter and read back
     * the incremented value. An attempt is counted when the request is sent, not when it succeeds,
     * so failed fetches use up the cap too.
     */
    void load(int[] attempts) {
        if (!signedIn() || attempts[0] >= MAX_LOAD_ATTEMPTS) return;
        attempts[0]++;
        listCall().enqueue(new ApiCallback<ArrayList<BaseProduct>>() {
            @Override
            public void onSuccess(ArrayList<BaseProduct> result, Response<ArrayList<BaseProduct>> response) {
                // A null body is stored as an empty list, so after one successful fetch the stored
                // list is not null.
                setProducts(result == null ? new ArrayList<>() : result);
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        });
    }

    /**
     * context must be a FragmentActivity whenever no user is signed in, because the sign-in dialog
     * needs its fragment manager; the dialog's result goes straight to the listener and no request
     * is made.
     */
    void change(Context context, BaseProduct product, ProductStateListener listener, boolean add, int okCode, int failCode) {
        if (!signedIn()) {
            AppUtils.showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                    "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
                    listener::handleEvent);
            return;
        }
        Call<ResponseBody> call = add ? addCall(product.getRandom_key()) : removeCall(product.getRandom_key());
        call.enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result, Response<ResponseBody> response) {
                ArrayList<BaseProduct> products = getProducts();
                // The product is removed first so an add never leaves a duplicate, and an add puts
                // it at the front. Removal relies on BaseProduct's equality. Before load has
                // stored a list, only onChanged and the listener run.
                if (products != null) {
                    products.remove(product);
                    if (add) products.add(0, product);
                }
                onChanged(add, product);
                listener.handleEvent(okCode);
            }

            @Override
            public void onFailure(RetrofitError error) {
                listener.handleEvent(failCode);
            }
        });
    }

}
