package com.zalremex.smokyinklibrary.preferences;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays the current text in the summary rather than a description.
 *
 * If there is a default summary and the text is empty, the summary will default to that
 * rather than an empty string.
 */
public class EditTextPreferenceExtension extends EditTextPreference {
	
	private final SummaryChangeListener summaryChangeListener;
	private CharSequence hintText = "";

	public EditTextPreferenceExtension(Context context, AttributeSet attrs) {
		super(context, attrs);

		summaryChangeListener = new SummaryChangeListener();
		setOnPreferenceChangeListener(summaryChangeListener);	
		getEditText().setSelectAllOnFocus(true);

		// The summary from XML becomes the hint shown while the text is blank.
		hintText = super.getSummary();
	}
	
	@Override
	public CharSequence getSummary() {

		// Blank text with a non-blank hint shows the hint. Otherwise the text itself is returned,
		// which may be empty or null.
		if(StringUtils.isBlank(getText()) && StringUtils.isNotBlank(hintText)){
			return hintText;
		}

		return getText();
	}
	
	@Override
	public void setText(String text) {

		if(StringUtils.isBlank(getText())){
			//If text is blank, reset summary
			setSummary(hintText);
		} else {
			setSummary(text);
		}

		super.setText(text);
	}

	private final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			preference.setSummary(getSummary());
			// Always accepts the new value.
			return true;
		}
	}
}
