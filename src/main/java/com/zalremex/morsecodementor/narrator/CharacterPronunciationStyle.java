/*
 * Lists how characters are pronounced in narration: as phonetic alphabet words or as plain letter
 * names. A stored preference string is turned back into a style by comparing it with each style's
 * localized string resource.
 */
package com.zalremex.morsecodementor.narrator;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum CharacterPronunciationStyle {

    ITU_PHONETIC_ALPHABET(R.string.narrationCharacterPronunciationITUPhoneticAlphabet),
    ENGLISH_ALPHABET(R.string.narrationCharacterPronunciationEnglishAlphabet);

    private int prefResourceId;

    CharacterPronunciationStyle(int prefResourceId) {
        this.prefResourceId = prefResourceId;
    }

    /**
     * Compares against the resource text in the context's current locale. No match, including a
     * null prefValue, falls back to ITU_PHONETIC_ALPHABET.
     */
    public static CharacterPronunciationStyle findByPrefValue(String prefValue, Context context) {

        for (CharacterPronunciationStyle style : values()) {
            if (context.getString(style.prefResourceId()).equals(prefValue)) {
                return style;
            }
        }

        return ITU_PHONETIC_ALPHABET;
    }


    public int prefResourceId() {
        return prefResourceId;
    }

}
