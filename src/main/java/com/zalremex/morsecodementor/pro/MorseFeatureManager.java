/*
 * Decides feature support from the Android version: narration on Android 5 or higher, and dark
 * theme on Android 10 or higher.
 */
package com.zalremex.morsecodementor.pro;

import com.zalremex.morsecodementor.AndroidUtils;

public class MorseFeatureManager implements FeatureManager {
    @Override
    public boolean supportsNarration() {
        return AndroidUtils.isAndroid5OrHigher();
    }

    @Override
    public boolean darkThemeIsSupported() {
        return AndroidUtils.isAndroid10OrHigher();
    }

    @Override
    public boolean canSwitchThemes() {
        // Theme switching has no separate check, so it is on exactly when a dark theme is
        // supported.
        return darkThemeIsSupported();
    }
}
