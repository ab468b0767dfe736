/*
 * Picks the bucket generators and block capacity for a CharacterRandomiser from the selected
 * CharacterGeneratorType. A null type falls back to the recent-and-difficult mix at the equal
 * capacity. Two or fewer available characters get a single equal-distribution generator. Otherwise
 * the capacity is worked out first and the matching generator list is built. The recent-based
 * strategies share one helper that adds the most-recent, recent and older generators in that
 * order.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.CharacterGeneratorType;
import com.zalremex.morsecodementor.course.ItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.List;

public class CharacterRandomiserBuilder {

    private static final int EQUAL_BLOCK_CAPACITY = 10;
    public static final int RECENT_AND_DIFFICULT_BLOCK_CAPACITY = 16;
    public static final int RECENT_ONLY_BLOCK_CAPACITY = 10;
    private static final int DIFFICULT_ONLY_BLOCK_CAPACITY = 10;

    public static CharacterRandomiser createRandomiser(CharacterGeneratorType characterGeneratorType, List<MorseCharacter> availableCharacters, List<MorseCharacter> talliedCharacters) {
        // Null is handled before the size check, so even one or two available characters get the
        // difficult and recent generators here.
        if (characterGeneratorType == null) {
            return favourRecentAndDifficult(availableCharacters, talliedCharacters, EQUAL_BLOCK_CAPACITY);
        }

        // Checked before calculateBlockCapacity, so small pools never run the difficulty
        // calculation.
        if (availableCharacters.size() <= 2) {
            return equalDistribution(availableCharacters, EQUAL_BLOCK_CAPACITY);
        }

        int blockCapacity = calculateBlockCapacity(availableCharacters, talliedCharacters, characterGeneratorType);
        switch (characterGeneratorType) {
            case FAVOUR_RECENT_AND_DIFFICULT:
                return favourRecentAndDifficult(availableCharacters, talliedCharacters, blockCapacity);
            case FAVOUR_RECENT:
                return favourRecentOnly(availableCharacters, blockCapacity);
            case FAVOUR_DIFFICULT:
                return favourDifficultOnly(availableCharacters, talliedCharacters, blockCapacity);
            case EQUAL_FREQ:
                return equalDistribution(availableCharacters, blockCapacity);
            default:
                return favourRecentAndDifficult(availableCharacters, talliedCharacters, blockCapacity);
        }
    }

    private static CharacterRandomiser favourRecentAndDifficult(List<MorseCharacter> availableCharacters, List<MorseCharacter> talliedCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        // The difficult generator goes first in the list, ahead of the recent ones, and is built
        // with true as its last argument here and with false in favourDifficultOnly.
        bucketGenerators.add(new DifficultCharacterBucketGenerator(availableCharacters, blockCapacity, talliedCharacters, true));
        addRecentGenerators(availableCharacters, blockCapacity, bucketGenerators);
        return new CharacterRandomiser(bucketGenerators);
    }

    private static void addRecentGenerators(List<MorseCharacter> availableCharacters, int blockCapacity, List<ItemBucketGenerator<MorseCharacter>> bucketGenerators) {
        bucketGenerators.add(new MostRecentCharacterBucketGenerator(availableCharacters, blockCapacity));
        bucketGenerators.add(new RecentCharacterBucketGenerator(availableCharacters, blockCapacity));
        bucketGenerators.add(new OlderCharactersBucketGenerator(availableCharacters, blockCapacity));
    }

    private static CharacterRandomiser equalDistribution(List<MorseCharacter> availableCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        bucketGenerators.add(new EqualDistributionCharacterBucketGenerator(availableCharacters, blockCapacity));
        return new CharacterRandomiser(bucketGenerators);
    }

    private static CharacterRandomiser favourDifficultOnly(List<MorseCharacter> availableCharacters, List<MorseCharacter> talliedCharacters, int blockCapacity) {
        List<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        bucketGenerators.add(new DifficultCharacterBucketGenerator(availableCharacters, blockCapacity, talliedCharacters, false));
        // Pairs the difficult generator with an equal-distribution generator instead of the recent
        // ones.
        bucketGenerators.add(new EqualDistributionCharacterBucketGenerator(availableCharacters, blockCapacity));
        return new CharacterRandomiser(bucketGenerators);
    }

    private static CharacterRandomiser favourRecentOnly(List<MorseCharacter> availableCharacters, int blockCapacity) {
        ArrayList<ItemBucketGenerator<MorseCharacter>> bucketGenerators = new ArrayList<>();
        addRecentGenerators(availableCharacters, blockCapacity, bucketGenerators);
        return new CharacterRandomiser(bucketGenerators);
    }

    /**
     * Capacities: FAVOUR_RECENT_AND_DIFFICULT gets 16 when difficult characters are found and 10
     * otherwise. FAVOUR_RECENT gets 10, and so does EQUAL_FREQ. FAVOUR_DIFFICULT gets 10 either
     * way, because both of its constants are 10.
     */
    private static int calculateBlockCapacity(List<MorseCharacter> availableCharacters, List<MorseCharacter> talliedCharacters, CharacterGeneratorType characterGeneratorType) {
        switch (characterGeneratorType) {
            case FAVOUR_RECENT_AND_DIFFICULT:
                return thereAreCalculatedDifficultCharacters(availableCharacters, talliedCharacters) ? RECENT_AND_DIFFICULT_BLOCK_CAPACITY : EQUAL_BLOCK_CAPACITY;
            case FAVOUR_RECENT:
                return RECENT_ONLY_BLOCK_CAPACITY;
            case FAVOUR_DIFFICULT:
                return thereAreCalculatedDifficultCharacters(availableCharacters, talliedCharacters) ? DIFFICULT_ONLY_BLOCK_CAPACITY : RECENT_ONLY_BLOCK_CAPACITY;
            case EQUAL_FREQ:
                return EQUAL_BLOCK_CAPACITY;

        }
        // Reached only when the type matches none of the cases above, giving 16.
        return RECENT_AND_DIFFICULT_BLOCK_CAPACITY;
    }

    private static boolean thereAreCalculatedDifficultCharacters(List<MorseCharacter> availableCharacters, List<MorseCharacter> talliedCharacters) {
        // An empty result from calculateDifficultCharacters means there are no difficult
        // characters, which selects the smaller capacity for the recent-and-difficult type.
        return !DifficultCharacterBucketGenerator.calculateDifficultCharacters(availableCharacters, talliedCharacters, true).isEmpty();
    }
}
