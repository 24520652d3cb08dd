/*
 * Builds Hawk storage and the shared API service only when each is missing, so repeated calls to
 * initialize change nothing.
 */
package ir.obverio.app;

import android.content.Context;

import app.network.ApiClientHolder;

import com.orhanobut.hawk.Hawk;

import ir.obverio.network.ApiClient;

/** Starts the storage and the API client when a screen needs them before the app did. */
public final class AppSetup {

    private AppSetup() {
    }

    public static void initialize(Context context) {
        if (!Hawk.isBuilt())
            Hawk.init(context.getApplicationContext()).build();
        // Checked on its own, so a missing client is still configured when Hawk was already built.
        if (ApiClient.service == null)
            ApiClientHolder.configure(context.getApplicationContext());
    }
}
