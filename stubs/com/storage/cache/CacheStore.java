package com.storage.cache;

import com.orhanobut.hawk.Hawk;

/**
 * Stands in for the key-value cache com.storage.cache.CacheStore (no public library by that name):
 * the app uses it like Hawk, so it keeps its values in Hawk, which App starts.
 */
public final class CacheStore {

    private CacheStore() {
    }

    public static boolean contains(String key) {
        return Hawk.contains(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static <T> boolean put(String key, T value) {
        return Hawk.put(key, value);
    }
}
