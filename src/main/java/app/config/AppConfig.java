/*
 * Resolves each setting from a system property "obverio.<key>" or a code default, and most
 * defaults are built on domain(), so one domain property moves every address that has no property
 * of its own; the get* methods are aliases.
 */
package app.config;

import android.net.Uri;

/**
 * The app's named settings: the API base URL, the site's domain and the other service addresses.
 * A setting is read from the system property "obverio.<key>" when one is set (the tests and the
 * start point the app at the local stand-in server that way), else the default the code gives.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * A set but empty property counts as unset and the default is used.
     */
    public static String getString(String key, String defaultValue) {
        String value = System.getProperty("obverio." + key);
        return value != null && !value.isEmpty() ? value : defaultValue;
    }

    /** The site's domain, e.g. for cookies and the metric hosts. */
    public static String domain() {
        return getString("domain", "shop.example");
    }

    /** The API base URL, without a trailing slash. */
    public static String baseUrl() {
        return getString("base_url", "https://api." + domain());
    }

    public static String getBaseUrl() {
        return baseUrl();
    }

    public static String getDomain() {
        return domain();
    }

    public static String getMainApiUrl() {
        return baseUrl();
    }

    public static String getSiteUrl() {
        return getString("site_url", "https://" + domain());
    }

    public static String getServicesUrl() {
        return getString("services_url", "https://services." + domain());
    }

    public static String payUrl() {
        return getString("pay_url", "https://pay." + domain());
    }

    /**
     * Reads its own key, pay_domain, yet shares payUrl's default, so the two differ only when one
     * of the properties is set.
     */
    public static String getObverioPayDomain() {
        return getString("pay_domain", "https://pay." + domain());
    }

    /** The host of a URL ("https://a.b/c" gives "a.b"). */
    public static String extractDomain(String url) {
        // Uri.getHost gives null when the text has no scheme, as in "a.b/c".
        return Uri.parse(url).getHost();
    }
}
