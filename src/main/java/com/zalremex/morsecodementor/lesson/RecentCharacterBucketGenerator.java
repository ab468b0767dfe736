/*
 * Feeds a bucket holding the second-newest character of the sequence, with at least a fifth of the
 * block's capacity.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class RecentCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {


    public RecentCharacterBucketGenerator(List<MorseCharacter> morseCharacters, int blockCapacity) {
        super(morseCharacters, blockCapacity, sliceRecentCharacters(morseCharacters));
    }

    public static List<MorseCharacter> sliceRecentCharacters(List<MorseCharacter> morseCharacters) {
        // Fewer than two characters leaves no second-newest one, so the slice is empty.
        if (morseCharacters.size() < 2) {
            return Collections.emptyList();
        }
        // Because the size is at least 2 here, this is always 1, so the slice is the single
        // element before the last: for K M R, from is 1 and to is 2, which selects M.
        int actualCharactersSize = Math.min(morseCharacters.size() - 1, 1);
        int from = morseCharacters.size() - 1 - actualCharactersSize;
        int to = from + actualCharactersSize;
        return morseCharacters.subList(from, to);
    }

    @Override
    protected int frequency(List<MorseCharacter> recentCharacters) {
        // Takes the larger of 20 % of capacity and the rounded even share: with capacity 20 the
        // floor is 4, so an even share of 3.4 still yields 4.
        return Math.max(minimumFrequency(), (int) Math.round(equalDistribution()));
    }

    private int minimumFrequency() {
        return Math.round(blockCapacity() * 0.20f);
    }
}
