/*
 * Wraps the private SharedPreferences file "settings". Each put opens its own editor and applies
 * one value, so the disk write is asynchronous, but a later get already sees the value.
 */
package ru.brironor.main;

import android.content.Context;
import android.content.SharedPreferences;

// Saved application settings (SharedPreferences)
public class Settings {
    private final SharedPreferences prefs;

    public Settings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
