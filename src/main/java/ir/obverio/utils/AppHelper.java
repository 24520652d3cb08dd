package ir.obverio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the site's web pages; one instance for the app. */
public class AppHelper {

    public static AppHelper instance;

    /** The signed-in user's info for the page (AppUtils.getUserInfo); set before each open. */
    public String userInfo;

    private AppHelper() {
    }

    public static AppHelper getInstance(Context context) {
        if (instance == null)
            instance = new AppHelper();
        return instance;
    }

    /** Shows the page in the browser. */
    public void open(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The device's info for the page (AppUtils.getDeviceInfo); set before each open. */
    public String deviceInfo;

    /** Readies the helper for a screen; returns it. */
    public AppHelper init() {
        return this;
    }

    /** Opens one of the site's pages (e.g. the safe-shopping guide). */
    public void openWebPage(String url, Activity activity) {
        open(url, activity);
    }
}
