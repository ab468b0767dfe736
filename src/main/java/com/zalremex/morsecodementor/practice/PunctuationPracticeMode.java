/*
 * Lists the punctuation handling choices for practice words, each tied to a string resource that
 * holds its stored preference value, with a lookup from a stored value back to a mode.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum PunctuationPracticeMode {
    
    KEEP_PUNCTUATION(R.string.punctuationPracticeModeKeep),
    REMOVE_PUNCTUATION(R.string.punctuationPracticeModeRemove);
    
    private int prefResourceId;

    /**
     * Compares the stored value with each constant's localized resource string. No match,
     * including a null value, falls back to KEEP_PUNCTUATION, so callers never get null.
     */
    public static PunctuationPracticeMode findByPrefValue(String value, Context context) {
        PunctuationPracticeMode retVal = null;
        
        for (PunctuationPracticeMode mode : values()) {
            String resourceValue = context.getString(mode.prefResourceId());
            if (resourceValue.equals(value)) {
                retVal = mode;
                break;
            }
        }
        
        if (retVal == null) {
            retVal = KEEP_PUNCTUATION;
        }
        
        return retVal;
    }

    private PunctuationPracticeMode(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    public int prefResourceId() {
        return prefResourceId;
    }
}
