/*
 * Lists the key click filter choices, each tied to the string resource whose text serves as its
 * stored preference value.
 */
package com.zalremex.morsecodementor.player;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum MorseAudioKeyClickFilter {

    RETAIN_CLICKS(R.string.keyClickFilterRetainClicks),
    SMOOTH_AWAY_CLICKS(R.string.keyClickFilterSmoothAwayClicks);

    private int prefResourceId;

    MorseAudioKeyClickFilter(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    public int prefResourceId() {
        return prefResourceId;
    }

    /**
     * Compares prefValue with each constant's resource string for the given context. A value that
     * matches none, including null, falls back to SMOOTH_AWAY_CLICKS.
     */
    public static MorseAudioKeyClickFilter findByPrefValue(String prefValue, Context context) {
        for (MorseAudioKeyClickFilter value : MorseAudioKeyClickFilter.values()) {
            if (context.getString(value.prefResourceId()).equals(prefValue)) {
                return value;
            }
        }
        return SMOOTH_AWAY_CLICKS;
    }
}
