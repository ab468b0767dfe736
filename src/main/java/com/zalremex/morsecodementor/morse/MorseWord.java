/*
 * Holds an ordered list of Morse characters that can be extended one character at a time and
 * iterated in order.
 */
package com.zalremex.morsecodementor.morse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A Word is a collection of morse characters.
 */
public class MorseWord implements Iterable<MorseCharacter>{

    public static MorseWord wordFor(MorseCharacter character) {
        // Arrays.asList gives a fixed-size list, so calling addCharacter on a word made here
        // throws UnsupportedOperationException.
        return new MorseWord(Arrays.asList(character));
    }

    private final List<MorseCharacter> morseCharacters;

    public MorseWord() {
        this(new ArrayList<MorseCharacter>());
    }

    public MorseWord(List<MorseCharacter> morseCharacters) {
        // The list is kept, not copied, so later changes by the caller show in this word.
        this.morseCharacters = morseCharacters;
    }

    public void addCharacter(MorseCharacter morseCharacter) {
        morseCharacters.add(morseCharacter);
    }

    @Override
    public Iterator<MorseCharacter> iterator() {
        return morseCharacters.iterator();
    }
}
