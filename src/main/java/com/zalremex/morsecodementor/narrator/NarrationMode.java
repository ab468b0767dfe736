/*
 * Lists whether narration is on or off, and maps the stored preference string back to a constant
 * by comparing it with localized resource strings.
 */
package com.zalremex.morsecodementor.narrator;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum NarrationMode {

    DISABLED(R.string.narrationModeDisabled),
    ENABLED(R.string.narrationModeEnabled);

    private int prefResourceId;

    NarrationMode(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    /**
     * If no localized string matches, it returns DISABLED, so an unknown or missing preference
     * turns narration off.
     */
    public static NarrationMode findByPrefValue(String prefValue, Context context) {

        for (NarrationMode narrationMode : values()) {
            if (context.getString(narrationMode.prefResourceId()).equals(prefValue)) {
                return narrationMode;
            }
        }

        return DISABLED;
    }


    public boolean narrationIsEnabled() {
        return this != DISABLED;
    }

    public int prefResourceId() {
        return prefResourceId;
    }
}
