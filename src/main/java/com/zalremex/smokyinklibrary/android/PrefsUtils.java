/*
 * Thin helpers over the app's default SharedPreferences: getters pass a fallback used when the key
 * is absent, and setters open an editor, apply one change and commit it. The resource-id overloads
 * resolve the fallback from resources on each call and then delegate to the value overloads.
 * findAllScreenPreferences maps stored keys back to the Preference objects shown on a
 * PreferenceFragment.
 */
package com.zalremex.smokyinklibrary.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PrefsUtils {

    /**
     * The string resource is looked up on every call, even when the key is already stored.
     */
    public static String getPreference(String key, int defValResId, Context context) {
        return getPreference(key, context.getResources().getString(defValResId), context);
    }

    public static String getPreference(String key, String defValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean getBooleanPreference(String key, int defValResId, Context context) {
        return getBooleanPreference(key, context.getResources().getBoolean(defValResId), context);
    }

    public static boolean getBooleanPreference(String key, boolean defValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * commit writes synchronously and returns a success flag, which is discarded here and in the
     * other setters.
     */
    public static void setStringPreference(String key, String value, Context context) {
        SharedPreferences.Editor editor = prefsEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static float getFloatPreference(String key, float defValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    public static void setFloatPreference(String key, float value, Context context) {
        SharedPreferences.Editor editor = prefsEditor(context);
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Removing a key means later getters return their fallback value.
     */
    public static void removePreference(String key, Context context) {
        SharedPreferences.Editor editor = prefsEditor(context);
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each setter gets a fresh editor, so each change is committed on its own.
     */
    private static SharedPreferences.Editor prefsEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static void setBooleanPreference(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = prefsEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Only keys that already have a stored value are checked, so a preference that has never been
     * saved is left out. Stored keys with no matching preference on this screen give null and are
     * skipped. The HashSet holds each preference once.
     */
    public static Set<Preference> findAllScreenPreferences(PreferenceFragment pref) {
        Map<String, ?> allValues = pref.getPreferenceScreen().getSharedPreferences().getAll();
        Set<Preference> allPreferences = new HashSet<>();

        for (String key : allValues.keySet()) {
            Preference preference = pref.findPreference(key);
            if (preference != null) {
                allPreferences.add(preference);
            }
        }

        return allPreferences;
    }
}
