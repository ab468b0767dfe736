/*
 * Lists where a lesson's character sequence comes from, pairing each choice with the string
 * resource used as its stored preference value and a fixed MorseString; the custom choice carries
 * an empty sequence.
 */
package com.zalremex.morsecodementor.koch;

import android.content.Context;

import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.morse.MorseString;

public enum CharacterSequenceType {
    /**
     * CUSTOM_SEQUENCE holds EMPTY_MORSE_STRING rather than any user-entered characters.
     */
    KOCH_DEFAULT(R.string.lessonCharacterSequenceTypeKochDefault, CharacterSequences.KOCH_DEFAULT_SEQUENCE), CUSTOM_SEQUENCE
            (R.string.lessonCharacterSequenceTypeCustomCharacterSequence, MorseString.EMPTY_MORSE_STRING);

    /**
     * Compares prefValue with each constant's resource string in declaration order, so a null,
     * unmatched or outdated value falls back to KOCH_DEFAULT without an error.
     */
    public static CharacterSequenceType findByPrefValue(String prefValue, Context context) {
        for (CharacterSequenceType characterCharacterSequenceType : values()) {
            if (context.getString(characterCharacterSequenceType.prefResourceId()).equals(prefValue)) {
                return characterCharacterSequenceType;
            }
        }
        return KOCH_DEFAULT;
    }

    CharacterSequenceType(int prefResourceId, MorseString characterSequence) {
        this.prefResourceId = prefResourceId;
        this.characterSequence = characterSequence;
    }

    private int prefResourceId;
    private MorseString characterSequence;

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
