/*
 * Stand-in for the Amplitude Android SDK's com.amplitude.api.AmplitudeClient (see Amplitude): the
 * user properties set are merged and kept in memory instead of being sent to Amplitude, so a test
 * can see them.
 */
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AmplitudeClient {
    private final JSONObject userProperties = new JSONObject();

    AmplitudeClient() {
    }

    /** Sets (or replaces) each of these user properties. */
    public synchronized void setUserProperties(JSONObject properties) {
        if (properties == null)
            return;
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                userProperties.put(key, properties.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /** The user properties set so far. */
    public synchronized JSONObject getUserProperties() {
        try {
            return new JSONObject(userProperties.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
