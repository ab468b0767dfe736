/*
 * Builds a bucket of the characters the learner has found difficult, each with a fixed frequency
 * of 2. The bucket is limited to included characters and can optionally leave out the most recent
 * and recent ones. The filtering is public and static so the randomiser builder can tell
 * beforehand whether the bucket would be empty.
 */
package com.zalremex.morsecodementor.koch;

import android.support.annotation.NonNull;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DifficultCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

    public static final int DIFFICULT_FREQUENCY = 2;

    /**
     * Uses a set, so duplicates in the history collapse and the result's order follows neither
     * input. Example: history [K, M, Q] and included [K, M, R, S], with M in a recent slice and
     * recent excluded, gives [K]. A null history gives an empty list.
     */
    private static List<MorseCharacter> calculateDifficultCharacters(List<MorseCharacter> characters,
                                                                     List<MorseCharacter> historicDifficultCharacters,
                                                                     List<MorseCharacter> mostRecentCharacters,
                                                                     List<MorseCharacter> recentCharacters,
                                                                     boolean excludeRecent) {
        if (historicDifficultCharacters == null) {
            return Collections.emptyList();
        }
        Set<MorseCharacter> difficultCharacters = new HashSet<>(historicDifficultCharacters);
        difficultCharacters.retainAll(characters);
        if (excludeRecent) {
            difficultCharacters.removeAll(mostRecentCharacters);
            difficultCharacters.removeAll(recentCharacters);
        }
        return new ArrayList<>(difficultCharacters);
    }

    @NonNull
    public static List<MorseCharacter> calculateDifficultCharacters(List<MorseCharacter> characters, List<MorseCharacter> difficultCharacters, boolean excludeRecent) {
        List<MorseCharacter> mostRecentCharacters = MostRecentCharacterBucketGenerator.sliceMostRecentCharacter(characters);
        List<MorseCharacter> recentCharacters = RecentCharacterBucketGenerator.sliceRecentCharacters(characters);
        return calculateDifficultCharacters(characters, difficultCharacters, mostRecentCharacters, recentCharacters, excludeRecent);
    }

    public DifficultCharacterBucketGenerator(List<MorseCharacter> characters, int blockCapacity, List<MorseCharacter> difficultCharacters, boolean excludeRecent) {
        super(characters, blockCapacity, calculateDifficultCharacters(characters, difficultCharacters, excludeRecent));
    }

    /**
     * Stays at 2 whatever the size of the character list.
     */
    @Override
    protected int frequency(List<MorseCharacter> characters) {
        return DIFFICULT_FREQUENCY;
    }

}
