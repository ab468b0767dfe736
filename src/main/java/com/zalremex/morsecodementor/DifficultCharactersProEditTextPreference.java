/*
 * Ties a text-entry preference for difficult characters to the Pro feature check by overriding two
 * hooks of BaseProEditTextPreferenceExtension: featureIsAvailable asks the application's
 * FeatureManager, and displayUpgradeToPro shows the upgrade prompt.
 */
package com.zalremex.morsecodementor;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.morsecodementor.pro.ProPreferenceUtils;
import com.zalremex.smokyinklibrary.preferences.BaseProEditTextPreferenceExtension;

public class DifficultCharactersProEditTextPreference extends BaseProEditTextPreferenceExtension {

    public DifficultCharactersProEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean featureIsAvailable() {
        return featureManager().difficultCharactersAreAvailable();
    }

    /**
     * Fetches the manager through the application on every call instead of keeping a reference in
     * this preference.
     */
    private FeatureManager featureManager() {
        return MorseApplication.morseApplication(getContext()).getFeatureManager();
    }
    @Override
    public void displayUpgradeToPro() {
        // Passes this preference's key along with the message and context.
        ProPreferenceUtils.displayUpgradeToPro("You can only enter difficult characters in Morse Mentor Pro", getKey(), getContext());
    }
}
