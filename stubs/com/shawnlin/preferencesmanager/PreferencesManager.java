/*
 * Reads Gson-encoded objects from package-named SharedPreferences; init must precede getObject.
 */
package com.shawnlin.preferencesmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the PreferencesManager library, which no registry serves: objects are kept as JSON
 * (Gson) in the app's SharedPreferences named after its package. init runs once at launch.
 */
public class PreferencesManager {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> type) {
        return new Gson().fromJson(preferences.getString(key, null), type);
    }
}
