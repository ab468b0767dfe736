/*
 * Multi-select list preference whose summary shows the labels of the selected entries, joined with
 * commas, and shows every label when nothing is selected. A listener set in the constructor
 * refreshes the summary whenever the selection changes.
 */
package com.zalremex.morsecodementor.android;

import android.content.Context;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MultiSelectListPreferenceExtension extends MultiSelectListPreference {

    private static final String ENTRIES_SEPARATOR = ", ";

    private final SummaryChangeListener summaryChangeListener = new SummaryChangeListener();

    public MultiSelectListPreferenceExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener(summaryChangeListener);
    }

    @Override
    public CharSequence getSummary() {
        // Entry values are walked in list order, and the label at the same index is collected when
        // its value is selected. The summary therefore follows list order, not selection order:
        // with values [a, b, c], labels [A, B, C] and selection {c, a}, the result is "A, C".
        List<CharSequence> selectedEntries = new ArrayList<>();
        for (int i = 0; i < getEntryValues().length; i++) {
            CharSequence entryValue = getEntryValues()[i];
            if (getValues().contains(entryValue)) {
                selectedEntries.add(getEntries()[i]);
            }
        }
        // An empty selection shows all labels instead of a blank summary, e.g. "A, B, C".
        if (selectedEntries.isEmpty()) {
            return StringUtils.join(getEntries(), ENTRIES_SEPARATOR);
        }
        return StringUtils.join(selectedEntries, ENTRIES_SEPARATOR);
    }

    private final class SummaryChangeListener implements OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            preference.setSummary(getSummary());
            return true;
        }
    }
}
