/*
 * Change listener that blocks edits to ProPreference settings whose feature is unavailable and
 * prompts the user to upgrade instead.
 */
package com.zalremex.smokyinklibrary.preferences;

import android.preference.Preference;

public class ProPreferenceChangeListener extends PreferenceChangeForwarder {

    public ProPreferenceChangeListener(Preference.OnPreferenceChangeListener listener) {
        super(listener);
    }

    @Override
    protected boolean handlePreferenceChange(Preference preference, Object newValue) {
        // Any preference that is not a ProPreference is always allowed through.
        boolean featureIsEnabled = true;

        if(preference instanceof ProPreference) {
            ProPreference proPreference = (ProPreference)preference;

            if (!proPreference.featureIsAvailable()) {
                proPreference.displayUpgradeToPro();
                // Returning false tells the preference framework not to store the new value.
                featureIsEnabled = false;
            }
        }

        return featureIsEnabled;
    }
}
