package com.zalremex.morsecodementor.narrator;

import android.content.Context;

import com.zalremex.morsecodementor.R;

/**
 * Lists whether narration speaks a word one character at a time or as a whole word. Stored
 * preference strings map back to constants through localized resources.
 */
public enum NarrationPronunciationUnitMode {


    CHARACTER_BY_CHARACTER(R.string.narrationPronunciationUnitCharacterByCharacter),
    WHOLE_WORD(R.string.narrationPronunciationUnitWholeWord);

    private int prefResourceId;

    NarrationPronunciationUnitMode(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    public static NarrationPronunciationUnitMode findByPrefValue(String prefValue, Context context) {

        for (NarrationPronunciationUnitMode mode : values()) {
            if (context.getString(mode.prefResourceId()).equals(prefValue)) {
                return mode;
            }
        }

        // If no localized string matches, it returns CHARACTER_BY_CHARACTER.
        return CHARACTER_BY_CHARACTER;
    }


    public int prefResourceId() {
        return prefResourceId;
    }


    /**
     * Both predicates are true only for WHOLE_WORD.
     */
    public boolean canPronounceWholeWord() {
        return this == WHOLE_WORD;
    }

    public boolean shouldPronounceCustomWordsAsWholeWords() {
        return this == WHOLE_WORD;
    }
}
