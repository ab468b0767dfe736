package com.zalremex.smokyinklibrary.preferences;

import android.preference.Preference;

/**
 * Runs the wrapped listener first, then the subclass check. Both must return true for the change
 * to be saved.
 */
public abstract class PreferenceChangeForwarder implements Preference.OnPreferenceChangeListener {

    private Preference.OnPreferenceChangeListener preferenceChangeListener;

    public PreferenceChangeForwarder(Preference.OnPreferenceChangeListener listener) {
        this.preferenceChangeListener = listener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean changeOk = true;

        // A null wrapped listener counts as accepting the change.
        if(preferenceChangeListener != null) {
            changeOk = preferenceChangeListener.onPreferenceChange(preference, newValue);
        }

        // Skipped once the wrapped listener rejects, so the subclass never sees rejected values.
        if(changeOk) {
            changeOk = handlePreferenceChange(preference, newValue);
        }

        return changeOk;
    }

    /**
     * You can stop a preference's value from being set by returning false from this method.
     *
     * @param preference
     * @param o
     * @return
     */
    protected abstract boolean handlePreferenceChange(Preference preference, Object o);
}
