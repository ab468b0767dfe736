/*
 * Feature manager whose every method here returns false, shared through one static instance, so
 * ads, unlimited practice, pro and unlocked features all read as off.
 */
package com.zalremex.morsecodementor.pro;

public class NullFeatureManager implements FeatureManager {

    public static final NullFeatureManager NULL_FEATURE_MANAGER = new NullFeatureManager();

    @Override
    public boolean adsAreEnabled() {
        return false;
    }
    @Override
    public boolean canPracticeUnlimited() {
        return false;
    }
    @Override
    public boolean isProEnabled() { return false; }
    @Override
    public boolean areAllFeaturesUnlocked() {
        return false;
    }
}
