/*
 * Feeds a bucket of every character except the two newest, so these older characters share
 * whatever capacity the newer buckets leave.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class OlderCharactersBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {


    public OlderCharactersBucketGenerator(List<MorseCharacter> morseCharacters, int blockCapacity) {
        super(morseCharacters, blockCapacity, sliceOlderCharacters(morseCharacters));
    }

    public static List<MorseCharacter> sliceOlderCharacters(List<MorseCharacter> morseCharacters) {
        // With two characters or fewer there are no older ones. For K M R S the slice is K M;
        // subList returns a view backed by the given list.
        if (morseCharacters.size() <= 2) {
            return Collections.emptyList();
        }
        return morseCharacters.subList(0, morseCharacters.size() - 2);
    }

    @Override
    protected int frequency(List<MorseCharacter> morseCharacters) {
        // Frequency is the capacity minus the size of the given list; capacity 20 with a list of 4
        // gives 16.
        return blockCapacity() - morseCharacters.size();
    }
}
