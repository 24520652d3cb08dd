/*
 * Turns an HttpCookie into a JSON string with its name, value, domain, path, max age, secure and
 * httpOnly flags and version, and decode rebuilds a cookie from that string. Both methods return
 * null instead of throwing when the JSON step fails.
 */
package ir.obverio.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpCookie;

/** Writes a cookie to a string for the persistent cookie store, and reads it back. */
public class SerializableHttpCookie {

    public String encode(HttpCookie cookie) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", cookie.getName());
            o.put("value", cookie.getValue());
            // JSONObject.put with a null value removes the key. A cookie with no domain or path
            // therefore has no such key, which decode's has checks rely on.
            o.put("domain", cookie.getDomain());
            o.put("path", cookie.getPath());
            o.put("maxAge", cookie.getMaxAge());
            o.put("secure", cookie.getSecure());
            o.put("httpOnly", cookie.isHttpOnly());
            o.put("version", cookie.getVersion());
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public HttpCookie decode(String encoded) {
        try {
            JSONObject o = new JSONObject(encoded);
            // name is required: getString throws when it is absent, and decode returns null. A
            // missing value becomes the empty string through optString.
            HttpCookie cookie = new HttpCookie(o.getString("name"), o.optString("value"));
            if (o.has("domain")) cookie.setDomain(o.getString("domain"));
            if (o.has("path")) cookie.setPath(o.getString("path"));
            // Absent keys fall back to defaults: maxAge -1, secure and httpOnly false, version 1.
            cookie.setMaxAge(o.optLong("maxAge", -1));
            cookie.setSecure(o.optBoolean("secure"));
            cookie.setHttpOnly(o.optBoolean("httpOnly"));
            cookie.setVersion(o.optInt("version", 1));
            return cookie;
        } catch (JSONException e) {
            return null;
        }
    }
}
