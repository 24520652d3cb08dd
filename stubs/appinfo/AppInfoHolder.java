package appinfo;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) holder of the shared
 * app-information provider and the lock it is created under.
 */
public final class AppInfoHolder {

    public static final Object lock = new Object();

    public static AppInfoProvider sharedProvider;
}
