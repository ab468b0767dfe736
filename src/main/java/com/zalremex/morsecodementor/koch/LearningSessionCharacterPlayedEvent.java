/*
 * Session event that also carries the Morse character just played; the session delivers it through
 * characterPlayed with type PLAYED_CHARACTER.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

public class LearningSessionCharacterPlayedEvent extends LearningSessionEvent {
    private final MorseCharacter morseCharacter;

    public LearningSessionCharacterPlayedEvent(Type type, MorseCharacter morseCharacter) {
        super(type);
        this.morseCharacter = morseCharacter;
    }

    public MorseCharacter getMorseCharacter() {
        return morseCharacter;
    }
}
