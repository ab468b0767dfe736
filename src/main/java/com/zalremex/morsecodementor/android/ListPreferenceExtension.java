/*
 * List preference whose summary is always the label of the selected entry. A listener registered
 * in the constructor pushes that label into the summary whenever the value changes.
 */
package com.zalremex.morsecodementor.android;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

public class ListPreferenceExtension extends ListPreference {

    private final SummaryChangeListener summaryChangeListener = new SummaryChangeListener();

    public ListPreferenceExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the preference's single change-listener slot, so a later
        // setOnPreferenceChangeListener call replaces the summary refresh.
        setOnPreferenceChangeListener(summaryChangeListener);
    }

    @Override
    public CharSequence getSummary() {
        return getEntry();
    }

    private final class SummaryChangeListener implements OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            preference.setSummary(getSummary());
            // Returning true lets the new value be accepted and stored.
            return true;
        }
    }
}
