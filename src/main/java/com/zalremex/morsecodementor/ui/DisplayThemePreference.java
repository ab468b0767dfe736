/*
 * Theme list preference gated by the pro feature set. It reports itself available only when the
 * app's feature manager says theme switching is unlocked. Otherwise it passes a fixed message and
 * its key to the shared upgrade prompt.
 */
package com.zalremex.morsecodementor.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.morsecodementor.pro.ProPreferenceUtils;
import com.zalremex.smokyinklibrary.preferences.BaseProListPreferenceExtension;

public class DisplayThemePreference extends BaseProListPreferenceExtension {
    public DisplayThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean featureIsAvailable() {
        return featureManager().switchThemesIsUnlocked();
    }

    private FeatureManager featureManager() {
        // Looked up through the application each time rather than cached in a field.
        return MorseApplication.morseApplication(getContext()).getFeatureManager();
    }

    @Override
    public void displayUpgradeToPro() {
        ProPreferenceUtils.displayUpgradeToPro("You can only switch themes in Morse Mentor Pro", getKey(), getContext());
    }
}
