/*
 * Helpers for pro-only preferences on a settings screen: one swaps in a pro indicator widget, the
 * other installs the upgrade guard on the screen's preferences.
 */
package com.zalremex.smokyinklibrary.preferences;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.PrefsUtils;

public class ProPreferenceUtils {

    public static void initProIndicatorIcon(ProPreference proPreference, Preference preference){
        if(!proPreference.featureIsAvailable()) {
            // Only locked features get the indicator; an available feature keeps its normal
            // widget.
            preference.setWidgetLayoutResource(R.layout.layout_preference_pro_indicator);
        }
    }

    /**
     * Wrap the change listener of every preference on the screen in a ProPreferenceChangeListener,
     * keeping the existing listener.
     */
    public static void guardProLockedPrefs(PreferenceFragment preferenceFragment) {
        // Every preference is wrapped, not only ProPreference ones, since the guard lets the
        // others through; calling this twice nests two guards.
        for(Preference prefToGuard : PrefsUtils.findAllScreenPreferences(preferenceFragment)) {
            Preference.OnPreferenceChangeListener currentListener = prefToGuard.getOnPreferenceChangeListener();
            // The existing listener, possibly null, runs first inside the forwarder, and the pro
            // check runs only if that listener accepts the change.
            Preference.OnPreferenceChangeListener newListener = new ProPreferenceChangeListener(currentListener);
            prefToGuard.setOnPreferenceChangeListener(newListener);
        }
    }
}
