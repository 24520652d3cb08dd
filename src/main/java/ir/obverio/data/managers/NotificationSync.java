/*
 * Holds the watched products in a shared static list and follows at most one request at a time,
 * because every load cancels the previous call before it starts its own. The subscriber, if any,
 * is the screen told about each load. sync loads without changing the subscriber, and stop cancels
 * the call, drops the subscriber and empties the list.
 */
package ir.obverio.data.managers;

import ir.obverio.listeners.UpdatableStateListener;
import ir.obverio.models.BaseProduct;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in user's price-change notifications (the watched products), loaded from the server;
 * the notifications list shows {@link #items} and hears about each load through its listener.
 */
public final class NotificationSync {

    static final String WATCH_LIST_URL = "v4/user/watch/list/";

    public static final ArrayList<BaseProduct> items = new ArrayList<>();

    private static UpdatableStateListener subscriber;
    private static Call<ArrayList<BaseProduct>> call;

    private NotificationSync() {
    }

    /** Loads the notifications and reports the load's steps to the listener. */
    public static void subscribe(UpdatableStateListener listener) {
        // Stored before loading, so this load's result reaches the new listener.
        subscriber = listener;
        listener.showLoading();
        load();
    }

    /** Loads the notifications (after sign-in). */
    public static void sync() {
        load();
    }

    /** Stops loading and forgets the notifications (sign-out). */
    public static void stop() {
        if (call != null)
            call.cancel();
        call = null;
        subscriber = null;
        items.clear();
    }

    private static void load() {
        // Only the newest request is followed; for example, subscribe followed by sync cancels the
        // first call.
        if (call != null)
            call.cancel();
        // The call is kept in a local so the callback checks its own call, not whichever one the
        // field holds later.
        final Call<ArrayList<BaseProduct>> current = ApiClient.service.getListOfBaseProducts(WATCH_LIST_URL, null);
        call = current;
        current.enqueue(new ApiCallback<ArrayList<BaseProduct>>() {
            @Override
            public void onSuccess(ArrayList<BaseProduct> body, Response<ArrayList<BaseProduct>> response) {
                // The list is replaced as a whole, and a null body leaves it empty.
                items.clear();
                if (body != null)
                    items.addAll(body);
                if (subscriber != null)
                    subscriber.onUpdateSuccess2();
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A cancelled call's failure shows no error, so a load replaced by another or
                // ended by stop reports nothing.
                if (!current.isCanceled() && subscriber != null)
                    subscriber.showError();
            }
        });
    }
}
