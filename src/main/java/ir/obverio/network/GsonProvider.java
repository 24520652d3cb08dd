/*
 * Holds a Gson with no type adapters, whose date pattern has milliseconds and a literal Z, plus a
 * static ApiService slot that stays null until it is assigned.
 */
package ir.obverio.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The plain Gson that the models' deserializers parse their inner parts with (it registers none
 * of them, so they do not recurse), and the API service.
 */
public final class GsonProvider {

    public static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create();

    /** Set by app.network.ApiClientHolder.configure. */
    public static ApiService api;

    private GsonProvider() {
    }
}
