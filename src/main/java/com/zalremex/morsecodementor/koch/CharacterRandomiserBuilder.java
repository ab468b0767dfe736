/*
 * Chooses the bucket generators that feed a character randomiser, based on the selected type and
 * on the included and difficult characters. A block capacity is picked first, then one of four
 * generator combinations is built. The recent-based combinations share a most-recent, recent and
 * older trio of generators, and the difficult-based ones put a difficult-character generator
 * first. A null type falls back to favouring recent and difficult characters at capacity 10; once
 * a type is given, two or fewer included characters get an equal distribution.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.CharacterGeneratorType;
import com.zalremex.morsecodementor.course.ItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.List;

public class CharacterRandomiserBuilder {

    private static final int EQUAL_BLOCK_CAPACITY = 10;
    public static final int RECENT_ONLY_BLOCK_CAPACITY = 10;
    private static final int DIFFICULT_ONLY_BLOCK_CAPACITY = 10;
    /**
     * Every generator in one randomiser receives the same capacity. The larger value of 16 is used
     * only when the recent-and-difficult type still has difficult characters after filtering.
     */
    public static final int RECENT_AND_DIFFICULT_BLOCK_CAPACITY = 16;

    public static CharacterRandomiser createRandomiser(CharacterGeneratorType generatorType,
                                                       List<MorseCharacter> includedCharacters,
                                                       List<MorseCharacter> difficultCharacters) {
        // A null type skips both the small-set check and the capacity calculation, so even one or
        // two characters get the recent-and-difficult generators at capacity 10.
        if (generatorType == null) {
            return favourRecentAndDifficult(includedCharacters, difficultCharacters, EQUAL_BLOCK_CAPACITY);
        }

        // Checked before the type switch, so with two or fewer characters the chosen type is
        // ignored and the capacity stays at 10.
        if (includedCharacters.size() <= 2) {
            return equalDistribution(includedCharacters, EQUAL_BLOCK_CAPACITY);
        }

        int blockCapacity = calculateBlockCapacity(includedCharacters, difficultCharacters, generatorType);

        switch (generatorType) {
            case FAVOUR_RECENT_AND_DIFFICULT:
                return favourRecentAndDifficult(includedCharacters, difficultCharacters, blockCapacity);
            case FAVOUR_RECENT:
                return favourRecentOnly(includedCharacters, blockCapacity);
            case FAVOUR_DIFFICULT:
                return favourDifficultOnly(includedCharacters, difficultCharacters, blockCapacity);
            case EQUAL_FREQ:
                return equalDistribution(includedCharacters, blockCapacity);
            default:
                return favourRecentAndDifficult(includedCharacters, difficultCharacters, blockCapacity);
        }
    }

    private static CharacterRandomiser favourRecentAndDifficult(List<MorseCharacter> includedCharacters, List<MorseCharacter> difficultCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        // Passing true removes the characters found in the most-recent and recent slices from the
        // difficult set before the recent generators are added.
        bucketGenerators.add(new DifficultCharacterBucketGenerator(includedCharacters, blockCapacity, difficultCharacters, true));
        addRecentGenerators(includedCharacters, blockCapacity, bucketGenerators);
        return new CharacterRandomiser(bucketGenerators);
    }

    /**
     * Adds the most-recent, recent and older generators in that fixed order, all over the full
     * included list.
     */
    private static void addRecentGenerators(List<MorseCharacter> includedCharacters, int blockCapacity, List<ItemBucketGenerator<MorseCharacter>> bucketGenerators) {
        bucketGenerators.add(new MostRecentCharacterBucketGenerator(includedCharacters, blockCapacity));
        bucketGenerators.add(new RecentCharacterBucketGenerator(includedCharacters, blockCapacity));
        bucketGenerators.add(new OlderCharactersBucketGenerator(includedCharacters, blockCapacity));
    }

    private static CharacterRandomiser equalDistribution(List<MorseCharacter> includedCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        bucketGenerators.add(new EqualDistributionCharacterBucketGenerator(includedCharacters, blockCapacity));
        return new CharacterRandomiser(bucketGenerators);
    }

    private static CharacterRandomiser favourDifficultOnly(List<MorseCharacter> includedCharacters, List<MorseCharacter> difficultCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        // Passing false keeps recent characters in the difficult set. An equal-distribution
        // generator over all included characters follows it.
        bucketGenerators.add(new DifficultCharacterBucketGenerator(includedCharacters, blockCapacity, difficultCharacters, false));
        bucketGenerators.add(new EqualDistributionCharacterBucketGenerator(includedCharacters, blockCapacity));
        return new CharacterRandomiser(bucketGenerators);
    }

    private static CharacterRandomiser favourRecentOnly(List<MorseCharacter> includedCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        addRecentGenerators(includedCharacters, blockCapacity, bucketGenerators);
        return new CharacterRandomiser(bucketGenerators);
    }

    /**
     * Example: with FAVOUR_RECENT_AND_DIFFICULT, if every historic difficult character falls in
     * the recent slices, the filtered set is empty and the capacity is 10 rather than 16.
     */
    private static int calculateBlockCapacity(List<MorseCharacter> includedCharacters, List<MorseCharacter> historicDifficultCharacters, CharacterGeneratorType generatorType) {

        switch (generatorType) {
            case FAVOUR_RECENT_AND_DIFFICULT:
                return thereAreCalculatedDifficultCharacters(includedCharacters, historicDifficultCharacters) ? RECENT_AND_DIFFICULT_BLOCK_CAPACITY : RECENT_ONLY_BLOCK_CAPACITY;
            case FAVOUR_RECENT:
                return RECENT_ONLY_BLOCK_CAPACITY;
            case FAVOUR_DIFFICULT:
                return thereAreCalculatedDifficultCharacters(includedCharacters, historicDifficultCharacters) ? DIFFICULT_ONLY_BLOCK_CAPACITY : RECENT_ONLY_BLOCK_CAPACITY;
            case EQUAL_FREQ:
                return EQUAL_BLOCK_CAPACITY;
            default:
                return RECENT_AND_DIFFICULT_BLOCK_CAPACITY;
        }
    }

    /**
     * Always filters with recent characters excluded. Returns false when the history is null or
     * when no included, non-recent difficult character remains.
     */
    private static boolean thereAreCalculatedDifficultCharacters(List<MorseCharacter> includedCharacters, List<MorseCharacter> difficultCharacters) {
        return !DifficultCharacterBucketGenerator.calculateDifficultCharacters(includedCharacters, difficultCharacters, true).isEmpty();
    }

}
