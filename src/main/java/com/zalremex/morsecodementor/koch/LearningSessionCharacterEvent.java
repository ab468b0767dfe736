/*
 * Session event that pairs the type kept by its parent class with a Morse character fixed at
 * construction.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

public class LearningSessionCharacterEvent extends LearningSessionEvent {

    private final MorseCharacter morseCharacter;

    public LearningSessionCharacterEvent(Type type, MorseCharacter morseCharacter) {
        super(type);
        this.morseCharacter = morseCharacter;
    }

    public MorseCharacter getMorseCharacter() {
        return morseCharacter;
    }
}
