/*
 * Chooses the characters to drill as difficult. The stored difficult list is narrowed to the
 * characters in use, and the newest and recent characters can optionally be removed. The result
 * becomes the item list of a base bucket generator whose frequency is fixed at
 * DIFFICULT_FREQUENCY.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DifficultCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter>  {

    /**
     * Returned for every bucket, whatever its contents.
     */
    public static final int DIFFICULT_FREQUENCY = 2;

    public static List<MorseCharacter> calculateDifficultCharacters(List<MorseCharacter> characters,
                                                                    List<MorseCharacter> difficultCharacters,
                                                                    boolean excludeRecentAndNew) {
        // Both the most recent and the recent slices are taken from the same full character list
        // that the difficult set is intersected with.
        List<MorseCharacter> mostRecentCharacters = MostRecentCharacterBucketGenerator.sliceMostRecentCharacter(characters);
        List<MorseCharacter> recentCharacters = RecentCharacterBucketGenerator.sliceRecentCharacters(characters);

        return calculateDifficultCharacters(characters,
                                            difficultCharacters,
                                            mostRecentCharacters,
                                            recentCharacters,
                                            excludeRecentAndNew);
    }

    private static List<MorseCharacter> calculateDifficultCharacters(List<MorseCharacter> characters,
                                                                     List<MorseCharacter> difficultCharacters,
                                                                     List<MorseCharacter> mostRecentCharacters,
                                                                     List<MorseCharacter> recentCharacters,
                                                                     final boolean excludeRecentAndNew) {
        // A null difficult list gives an empty result. An empty list also ends up empty after
        // retainAll.
        if (difficultCharacters == null) {
            return Collections.emptyList();
        }
        // Converting to a HashSet drops duplicates and leaves the order unspecified. For example,
        // difficult [K, K, Q, Z] against characters [K, M, Q] leaves {K, Q}.
        Set<MorseCharacter> difficultChars = new HashSet<>(difficultCharacters);
        difficultChars.retainAll(characters);


        // Continuing the example: if Q is in the recent slice, only [K] remains.
        if (excludeRecentAndNew) {
            difficultChars.removeAll(mostRecentCharacters);
            difficultChars.removeAll(recentCharacters);
        }

        return new ArrayList<>(difficultChars);
    }

    public DifficultCharacterBucketGenerator(List<MorseCharacter> allCharacters,
                                             int blockCapacity,
                                             List<MorseCharacter> difficultCharacters,
                                             boolean excludeRecentAndNew) {
        // The item list is computed by a static helper because the super call must come first in
        // the constructor.
        super(allCharacters,
              blockCapacity,
              calculateDifficultCharacters(allCharacters,
                                           difficultCharacters,
                                           excludeRecentAndNew));
    }

    @Override
    protected int frequency(List<MorseCharacter> bucket) {
        return DIFFICULT_FREQUENCY;
    }

}
