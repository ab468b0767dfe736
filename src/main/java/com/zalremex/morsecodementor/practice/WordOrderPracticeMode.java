/*
 * Lists the word order choices for practice, each tied to a string resource that holds its stored
 * preference value, with a lookup from a stored value.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum WordOrderPracticeMode {

    RANDOM_ORDER(R.string.wordOrderPracticeModeRandom),
    ORIGINAL_ORDER(R.string.wordOrderPracticeModeInOrder);

    private int prefResourceId;

    /**
     * Matches the stored value against each constant's localized string. An unknown or null value
     * falls back to RANDOM_ORDER rather than returning null.
     */
    public static WordOrderPracticeMode findByPrefValue(String value, Context context) {
        WordOrderPracticeMode retVal = null;

        for (WordOrderPracticeMode mode : values()) {
            String resourceValue = context.getString(mode.prefResourceId());
            if (resourceValue.equals(value)) {
                retVal = mode;
                break;
            }
        }

        if (retVal == null) {
            retVal = RANDOM_ORDER;
        }

        return retVal;
    }

    private WordOrderPracticeMode(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    public int prefResourceId() {
        return prefResourceId;
    }
}
