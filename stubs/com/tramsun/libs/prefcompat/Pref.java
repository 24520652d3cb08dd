package com.tramsun.libs.prefcompat;

import android.content.Context;
import android.content.SharedPreferences;

import ir.obverio.App;

/**
 * Stand-in for com.tramsun.libs:prefcompat's Pref (not served by the registry): static access to
 * the app's default shared preferences. Only the members the app calls.
 */
public final class Pref {

    private Pref() {
    }

    private static SharedPreferences preferences() {
        Context context = App.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }
}
