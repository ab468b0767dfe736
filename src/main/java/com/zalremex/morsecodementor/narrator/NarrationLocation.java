/*
 * Lists where narration happens relative to each played word: before, after, or both. Each
 * constant carries two flags read by the narrator and a string resource used to match the stored
 * preference.
 */
package com.zalremex.morsecodementor.narrator;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum NarrationLocation {

    NARRATE_BEFORE(true, false, R.string.narrationLocationBeforeWord),
    NARRATE_AFTER(false, true, R.string.narrationLocationAfterWord),
    NARRATE_BEFORE_AFTER(true, true, R.string.narrationLocationBeforeAfterWord);

    private final boolean narrateBefore;
    private final boolean narrateAfter;
    private int prefResourceId;

    NarrationLocation(boolean narrateBefore, boolean narrateAfter, int prefResourceId) {
        this.narrateBefore = narrateBefore;
        this.narrateAfter = narrateAfter;
        this.prefResourceId = prefResourceId;
    }


    /**
     * Matches prefValue against each constant's localized string. If none match, including a null
     * prefValue, it returns NARRATE_BEFORE_AFTER.
     */
    public static NarrationLocation findByPrefValue(String prefValue, Context context) {

        for (NarrationLocation narrationLocation : values()) {
            if (context.getString(narrationLocation.prefResourceId()).equals(prefValue)) {
                return narrationLocation;
            }
        }

        return NARRATE_BEFORE_AFTER;
    }

    public int prefResourceId() {
        return prefResourceId;
    }

    public boolean narrateBefore() {
        return narrateBefore;
    }

    public boolean narrateAfter() {
        return narrateAfter;
    }
}
