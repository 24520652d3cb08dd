package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) app-information provider: the
 * running app's package information (install and update times, version).
 */
public final class AppInfoProvider implements AppInfo {

    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
