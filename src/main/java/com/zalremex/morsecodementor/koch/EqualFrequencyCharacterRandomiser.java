package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;
import java.util.Random;

/**
 * Given a sequence of morse characters, will return the next one randomly.
 * The probability of choosing each member in the sequence is the same and the
 * history of the choices are not used (other than to return null if the collection
 * is empty).
 */
public class EqualFrequencyCharacterRandomiser {

    private final List<MorseCharacter> characters;
    private final Random randomiser = new Random();

    /**
     * The list is held, not copied, so later changes to it change which characters can be chosen.
     */
    public EqualFrequencyCharacterRandomiser(List<MorseCharacter> charactersInSequence) {
        this.characters = charactersInSequence;
    }

    public MorseCharacter nextCharacter() {
        MorseCharacter nextMorseCharacter;

        // nextInt rejects a bound of zero, so an empty list returns null instead of drawing.
        if (characters.isEmpty()) {
            nextMorseCharacter = null;
        } else {
            int nextCharacter = randomiser.nextInt(characters.size());
            nextMorseCharacter = characters.get(nextCharacter);
        }
        return nextMorseCharacter;
    }
}
