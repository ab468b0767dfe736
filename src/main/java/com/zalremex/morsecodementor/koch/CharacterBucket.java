/*
 * Pairs a list of Morse characters with a frequency value for that group.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;

public class CharacterBucket {

    private List<MorseCharacter> characters;
    private int frequency;

    public CharacterBucket(List<MorseCharacter> characters, int frequency) {
        this.characters = characters;
        this.frequency = frequency;
    }

    public List<MorseCharacter> characters() {
        return characters;
    }

    public int frequency() {
        return frequency;
    }

}
