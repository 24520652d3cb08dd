/*
 * Stand-in for com.tramsun.libs:prefcompat's Pref (not served by Maven Central), with the member
 * forms the app calls: a(key) reads a string, a(key, value) writes (and a(key, Integer default)
 * reads an int), b(key, default) reads. It keeps the values in Hawk, the app's other key-value
 * store, so a key one class writes with Pref and another reads with Hawk (fcm_token, REFERRER,
 * has_sent_fcm_token) is the same entry. Hawk is started by ir.obverio.App.
 */
package com.tramsun.libs.prefcompat;

import com.orhanobut.hawk.Hawk;

public final class Pref {

    private Pref() {
    }

    public static String a(String key) {
        return Hawk.get(key);
    }

    public static void a(String key, String value) {
        Hawk.put(key, value);
    }

    public static void a(String key, boolean value) {
        Hawk.put(key, value);
    }

    public static void a(String key, int value) {
        Hawk.put(key, value);
    }

    public static int a(String key, Integer defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static String b(String key, String defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static boolean b(String key, boolean defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static int b(String key, int defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
