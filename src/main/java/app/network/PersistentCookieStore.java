/*
 * Keeps cookies in memory, grouped by URI in a map of sets, and mirrors each one to a private
 * SharedPreferences file. The constructor rebuilds the map from the stored entries. add rewrites
 * the key from the cookie's own domain and path, and lookups match keys by host suffix and path
 * prefix and drop expired cookies. The public CookieStore methods are synchronized, and they are
 * how loadCookies is reached.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import io.sentry.android.core.SentryLogcatAdapter;

import ir.obverio.network.SerializableHttpCookie;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PersistentCookieStore implements CookieStore {

    public final HashMap<URI, Set<HttpCookie>> cookies;
    public final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        cookies = new HashMap<>();

        // Stored keys have the form "<uri>|<cookie name>"
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The limit of 2 splits only at the first '|', so a name containing '|' stays whole.
            // Entries whose URI does not parse are logged and skipped.
            String[] uriAndName = entry.getKey().split("\\|", 2);
            try {
                URI uri = new URI(uriAndName[0]);
                String encodedCookie = (String) entry.getValue();
                HttpCookie cookie = new SerializableHttpCookie().decode(encodedCookie);
                Set<HttpCookie> targetCookies = cookies.get(uri);
                if (targetCookies == null) {
                    targetCookies = new HashSet<>();
                    cookies.put(uri, targetCookies);
                }
                targetCookies.add(cookie);
            } catch (URISyntaxException e) {
                SentryLogcatAdapter.w("j", e);
            }
        }
    }

    public ArrayList<HttpCookie> loadCookies(URI uri) {
        ArrayList<HttpCookie> ret = new ArrayList<>();
        for (URI storedUri : cookies.keySet()) {
            String storedUriHost = storedUri.getHost();
            String uriHost = uri.getHost();
            // Matches the exact host or a subdomain: a request to a.x.org picks up cookies stored
            // for x.org, but xx.org does not.
            if ((uriHost.equals(storedUriHost) || uriHost.endsWith("." + storedUriHost))) {
                String storedUriPath = storedUri.getPath();
                String uriPath = uri.getPath();
                // Stored /a/ matches /a/b because the stored path ends in '/'. Stored /a matches
                // /a/b because '/' follows the prefix, but it does not match /ab.
                if (uriPath.equals(storedUriPath)
                        || (uriPath.startsWith(storedUriPath) && storedUriPath.charAt(storedUriPath.length() - 1) == '/')
                        || (uriPath.startsWith(storedUriPath) && uriPath.substring(storedUriPath.length()).charAt(0) == '/')) {
                    ret.addAll(cookies.get(storedUri));
                }
            }
        }
        // Expired cookies are dropped from the result, and their preferences entries are removed
        // under the requested URI and cookie name.
        if (!ret.isEmpty()) {
            ArrayList<HttpCookie> invalidCookies = new ArrayList<HttpCookie>();
            for (Iterator<HttpCookie> it = ret.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (cookie.hasExpired()) {
                    invalidCookies.add(cookie);
                    it.remove();
                }
            }
            if (!invalidCookies.isEmpty()) {
                SharedPreferences.Editor editor = prefs.edit();
                for (HttpCookie cookie : invalidCookies) {
                    editor.remove(uri.toString() + "|" + cookie.getName());
                }
                editor.apply();
            }
        }
        return ret;
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() != null) {
            String domain = cookie.getDomain();
            if (domain.charAt(0) == '.') {
                domain = domain.substring(1);
            }
            try {
                uri = new URI(
                        uri.getScheme() == null ? "http" : uri.getScheme(),
                        domain,
                        cookie.getPath() == null ? "/" : cookie.getPath(),
                        null
                );
            } catch (URISyntaxException e) {
                SentryLogcatAdapter.w("j", e);
            }
        }
        Set<HttpCookie> targetCookies = cookies.get(uri);
        if (targetCookies == null) {
            targetCookies = new HashSet<>();
            cookies.put(uri, targetCookies);
        }
        // HashSet.add keeps an existing equal element, so the old cookie is removed first so that
        // the new value and expiry take its place.
        targetCookies.remove(cookie);
        targetCookies.add(cookie);
        persistCookie(uri, cookie);
    }

    public void persistCookie(URI uri, HttpCookie cookie) {
        SharedPreferences.Editor editor = prefs.edit();
        String cookastring = uri.toString() + "|" + cookie.getName();
        editor.putString(
                cookastring,
                new SerializableHttpCookie().encode(cookie)
        );
        editor.apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return loadCookies(uri);
    }

    /**
     * Runs loadCookies on each stored key, so expired cookies are filtered out. A cookie can
     * appear more than once when its key also matches another key, such as x.org under a.x.org.
     */
    @Override
    public synchronized List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> ret = new ArrayList<>();
        for (URI key : cookies.keySet()) {
            ret.addAll(loadCookies(key));
        }
        return ret;
    }

    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<>(cookies.keySet());
    }

    /**
     * Uses the URI exactly as given, without add's domain rewriting, and returns true only when
     * the cookie was found and removed from memory and preferences.
     */
    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        Set<HttpCookie> targetCookies = cookies.get(uri);
        boolean cookieRemoved = targetCookies != null && targetCookies.remove(cookie);
        if (cookieRemoved) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(uri.toString() + "|" + cookie.getName());
            editor.apply();
        }
        return cookieRemoved;
    }

    @Override
    public synchronized boolean removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
        return true;
    }

}
