/*
 * An edit-text preference whose summary is always its stored text and whose field selects all of
 * its text on focus; the constructor installs a change listener that resets the summary whenever
 * an edit is accepted.
 */
package com.zalremex.morsecodementor.android;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.AttributeSet;

public class EditTextPreferenceExtension extends EditTextPreference {

    private final SummaryChangeListener summaryChangeListener = new SummaryChangeListener();

    public EditTextPreferenceExtension(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnPreferenceChangeListener(summaryChangeListener);
        // Selecting all on focus lets typing replace the old value outright.
        getEditText().setSelectAllOnFocus(true);
    }

    @Override
    public CharSequence getSummary() {
        return getText();
    }

    private final class SummaryChangeListener implements OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            preference.setSummary(EditTextPreferenceExtension.this.getSummary());
            return true;
        }
    }
}
