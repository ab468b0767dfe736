/*
 * Maps a stored preference string back to a phrase unit mode by comparing it with each constant's
 * string resource text; an unmatched or null value falls back to WORDS.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Context;

import com.zalremex.morsecodementor.R;

/**
 * Indicates whether practice should go by words or sentences.
 */
public enum PhraseUnitMode {

    WORDS(R.string.phraseUnitPracticeModeWords),
    SENTENCES(R.string.phraseUnitPracticeModeSentences);

    public static PhraseUnitMode findByPrefValue(String prefValue, Context context) {
        for (PhraseUnitMode phraseUnitPracticeMode : values()) {
            if (context.getString(phraseUnitPracticeMode.prefResourceId()).equals(prefValue)) {
                return phraseUnitPracticeMode;
            }
        }
        return WORDS;
    }

    /**
     * String resource whose text is the stored preference value for this constant.
     */
    private int prefResourceId;

    PhraseUnitMode(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    public int prefResourceId() {
        return prefResourceId;
    }
}
