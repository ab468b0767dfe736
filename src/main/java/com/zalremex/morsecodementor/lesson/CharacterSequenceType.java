/*
 * Lists the character-sequence choices stored in preferences, each with a display string resource
 * and a preset MorseString. findByPrefValue matches a stored value against each constant's
 * resolved string and falls back to KOCH_DEFAULT when nothing matches, null included.
 */
package com.zalremex.morsecodementor.lesson;

import android.content.Context;

import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.morse.MorseString;

public enum CharacterSequenceType {
    KOCH_DEFAULT(R.string.lessonCharacterSequenceTypeKochDefault, CharacterSequences.KOCH_DEFAULT_SEQUENCE),
    /**
     * The custom choice holds MorseString.EMPTY_MORSE_STRING as its preset;
     * useCustomCharacterSequence identifies it.
     */
    CUSTOM_SEQUENCE(R.string.lessonCharacterSequenceTypeCustomCharacterSequence, MorseString.EMPTY_MORSE_STRING);

    private int prefResourceId;
    private MorseString characterSequence;

    public static CharacterSequenceType findByPrefValue(String value, Context context) {
        for (CharacterSequenceType characterGeneratorType : values()) {
            if (context.getString(characterGeneratorType.prefResourceId()).equals(value)) {
                return characterGeneratorType;
            }
        }
        return KOCH_DEFAULT;
    }

    CharacterSequenceType(int prefResourceId, MorseString characterSequence) {
        this.prefResourceId = prefResourceId;
        this.characterSequence = characterSequence;
    }

    public int prefResourceId() {
        return prefResourceId;
    }

    public boolean useCustomCharacterSequence() {
        return this == CUSTOM_SEQUENCE;
    }

    public MorseString characterSequence() {
        return characterSequence;
    }
}
