/*
 * A lazily made single instance whose sync reloads the liked and watched product lists, but only
 * when Hawk holds a stored user.
 */
package ir.obverio.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import userlists.LikedProducts;
import userlists.WatchedProducts;

/** Brings the signed-in user's lists on the device (liked and watched products) up to the server's. */
public class SyncHelper {

    private static SyncHelper instance;

    private SyncHelper() {
    }

    public static SyncHelper getInstance(Context context) {
        if (instance == null)
            instance = new SyncHelper();
        return instance;
    }

    public void sync() {
        // With no stored user there is no account to sync, so both lists stay as they are.
        if (!Hawk.contains("obverio_user"))
            return;
        LikedProducts.load();
        WatchedProducts.load();
    }
}
