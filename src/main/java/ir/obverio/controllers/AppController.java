/*
 * Keeps one lazily created instance bound to the application context and uses it for the shop
 * refresh: an async request, then a write into the ORMLite table, then the listener callbacks. A
 * database helper is opened and closed inside each successful response, so no connection stays
 * open between refreshes.
 */
package ir.obverio.controllers;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import ir.obverio.App;
import ir.obverio.callbacks.ContentStateListener;
import ir.obverio.db.DatabaseHelper;
import ir.obverio.models.Shop;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import java.util.List;

import retrofit2.Response;

/** Keeps the app's context for its data helpers and refreshes the local data from the server. */
public class AppController {

    private static AppController instance;

    public final Context context;

    private AppController(Context context) {
        this.context = context;
    }

    public static AppController getInstance() {
        // Created on first use from App.getContext(); every later call returns that same object.
        if (instance == null)
            instance = new AppController(App.getContext());
        return instance;
    }

    /**
     * Fetches the shops and stores them in the local database (new ones added, known ones
     * updated); the listener hears when they are stored, or that the refresh failed.
     */
    public void refreshShops(ContentStateListener listener) {
        ApiClient.service.getShops(null, 0, 100).enqueue(new ApiCallback<List<Shop>>() {
            @Override
            public void onSuccess(List<Shop> shops, Response<List<Shop>> response) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                RuntimeExceptionDao<Shop, Integer> dao = databaseHelper.getRuntimeExceptionDao(Shop.class);
                // createOrUpdate matches on the Shop id: 3 shops returned with 2 already stored
                // gives 2 updates and 1 insert, and stored shops missing from the response stay in
                // the table.
                for (Shop shop : shops)
                    dao.createOrUpdate(shop);
                databaseHelper.close();
                // Success always calls onDataLoaded before showLoading; on failure only
                // hideLoading runs and the table is left unchanged.
                listener.onDataLoaded();
                listener.showLoading();
            }

            @Override
            public void onFailure(RetrofitError error) {
                listener.hideLoading();
            }
        });
    }
}
