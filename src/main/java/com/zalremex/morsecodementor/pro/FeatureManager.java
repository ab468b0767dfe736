package com.zalremex.morsecodementor.pro;

/**
 * Boolean queries for optional features: narration, dark theme and theme switching.
 */
public interface FeatureManager {

    boolean supportsNarration();

    boolean darkThemeIsSupported();

    boolean canSwitchThemes();
}
