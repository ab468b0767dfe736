/*
 * Feeds a bucket that holds only the newest character of the sequence and gives it a larger share
 * than an even split. The constructor hands the base class the sequence, the block capacity and
 * the one-character slice.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class MostRecentCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {


    public MostRecentCharacterBucketGenerator(List<MorseCharacter> morseCharacterSequence,
                                                int blockCapacity) {
        super(morseCharacterSequence, blockCapacity,
                sliceMostRecentCharacter(morseCharacterSequence));
    }

    public static List<MorseCharacter> sliceMostRecentCharacter(List<MorseCharacter> morseCharacterSequence) {
        if (morseCharacterSequence.isEmpty()) {
            return Collections.emptyList();
        }
        // The newest character is the last element; an empty sequence yields an empty slice.
        return Collections.singletonList(morseCharacterSequence.get(morseCharacterSequence.size() - 1));
    }

    @Override
    protected int frequency(List<MorseCharacter> morseCharacterSequence) {
        // Takes the larger of 30 % of capacity and 1.6 times the even share, rounded down: with
        // capacity 20 the floor is 6, and an even share of 5 gives floor(8.0) = 8, so 8 is used.
        return Math.max(minimumFrequency(), (int) Math.floor(equalDistribution() * 1.6));
    }

    private int minimumFrequency() {
        return Math.round(blockCapacity() * 0.30f);
    }
}
