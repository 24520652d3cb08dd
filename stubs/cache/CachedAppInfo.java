package cache;

import appinfo.AppInfo;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) app information kept for the
 * install rules: the provider it reads from.
 */
public final class CachedAppInfo {

    public final AppInfo provider;

    public CachedAppInfo(AppInfo provider) {
        this.provider = provider;
    }
}
