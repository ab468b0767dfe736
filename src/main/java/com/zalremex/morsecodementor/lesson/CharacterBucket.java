/*
 * Pairs a list of Morse characters with an integer frequency, both fixed at construction. The list
 * is stored as passed, so caller changes show through characters().
 */
package com.zalremex.morsecodementor.lesson;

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
