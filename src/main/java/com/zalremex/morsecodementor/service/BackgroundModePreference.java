/*
 * List preference for the background playback mode, locked behind the pro feature set. Whether it
 * is available comes from the app's feature manager. The upgrade prompt passes a message naming
 * the pro edition, together with this preference's key, to the shared prompt helper.
 */
package com.zalremex.morsecodementor.service;

import android.content.Context;
import android.util.AttributeSet;

import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.morsecodementor.pro.ProPreferenceUtils;
import com.zalremex.smokyinklibrary.preferences.BaseProListPreferenceExtension;

public class BackgroundModePreference extends BaseProListPreferenceExtension {
    public BackgroundModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean featureIsAvailable() {
        return featureManager().canTransmitInBackground();
    }

    private FeatureManager featureManager() {
        // The feature manager is fetched from the application on each call rather than held in a
        // field.
        return MorseApplication.morseApplication(getContext()).getFeatureManager();
    }

    @Override
    public void displayUpgradeToPro() {
        // The product name fills the %s placeholder, and the message uses HTML line breaks and an
        // escaped ampersand.
        ProPreferenceUtils.displayUpgradeToPro(String.format(
                "You can only change the background playback mode in %s<br><br>Upgrade to listen to lessons &amp; practice while using other apps or when on standby",
                "Morse Mentor Pro"), getKey(), getContext());
    }
}
