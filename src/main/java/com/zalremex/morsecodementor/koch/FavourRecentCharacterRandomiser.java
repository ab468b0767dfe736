/*
 * Picks Morse characters at random, weighting the last character of the sequence most and the one
 * before it next, by dealing them out of shuffled blocks of ten. The constructor splits the
 * sequence once into three groups with the static slice methods. nextCharacter refills and
 * shuffles the shared block only when it is empty, then draws from its front. Sequences shorter
 * than three fall back to uniform choice.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Given a sequence of morse characters, will return the next one randomly in such a
 * way that the most recent characters are more likely than other characters to be returned.
 * Each block of characters is split into three groups:
 *   - the most recent character, roughly 60% more common than under equal frequency
 *   - the next most recent character, with at least MIN_RECENT_FREQ occurrences
 *   - the older characters, which fill the rest of the block
 * The block is shuffled before use.
 */
public class FavourRecentCharacterRandomiser {
    public static final int BLOCK_SIZE = 10;
    private static final int MIN_MOST_RECENT_FREQ = 3;
    private static final int MIN_RECENT_FREQ = 2;
    private static final int NUM_RECENT_CHARACTERS = 1;


    private static final String TAG = FavourRecentCharacterRandomiser.class.getSimpleName();

    private final List<MorseCharacter> characters;
    private final EqualFrequencyCharacterRandomiser equalFreqRandomiser;
    private final Random randomiser = new Random();
    private List<MorseCharacter> mostRecentCharacters = new ArrayList<>();
    private List<MorseCharacter> recentCharacters = new ArrayList<>();
    private List<MorseCharacter> olderCharacters = new ArrayList<>();

    private final List<MorseCharacter> block = new ArrayList<>();

    public static List<MorseCharacter> sliceMostRecentCharacter(List<MorseCharacter> characters) {
        return characters.isEmpty() ? Collections.<MorseCharacter>emptyList() : Collections.singletonList(characters.get(characters.size() - 1));
    }


    public static List<MorseCharacter> sliceOlderCharacters(List<MorseCharacter> characters) {
        // For A,B,C,D this yields A,B: everything before the last two characters.
        return characters.size() <= 1 + NUM_RECENT_CHARACTERS ? Collections.<MorseCharacter>emptyList() : characters.subList(0, characters.size() - 1 - NUM_RECENT_CHARACTERS);
    }


    public static List<MorseCharacter> sliceRecentCharacters(List<MorseCharacter> characters) {
        List<MorseCharacter> recentCharacters;
        if (characters.size() < 2) {
            recentCharacters = Collections.emptyList();
        } else {
            // With NUM_RECENT_CHARACTERS at 1 the slice is the single second-to-last character,
            // e.g. C from A,B,C,D.
            int length = Math.min(characters.size() - 1, NUM_RECENT_CHARACTERS);
            int fromIndex = characters.size() - 1 - length;

            recentCharacters = characters.subList(fromIndex, fromIndex + length);
        }
        return recentCharacters;
    }

    public FavourRecentCharacterRandomiser(List<MorseCharacter> charactersInSequence) {
        this.characters = charactersInSequence;
        this.equalFreqRandomiser = new EqualFrequencyCharacterRandomiser(charactersInSequence);

        this.mostRecentCharacters = sliceMostRecentCharacter(characters);

        this.recentCharacters = sliceRecentCharacters(characters);

        this.olderCharacters = sliceOlderCharacters(characters);
    }

    public MorseCharacter nextCharacter() {
        MorseCharacter morseCharacter;
        // Below three characters at least one group is empty, so selection stays uniform; an empty
        // sequence yields null.
        if (characters.size() < 3) {
            morseCharacter = equalFreqRandomiser.nextCharacter();
        } else {
            if (block.size() == 0) {
                fillAndShuffleBlock();
            }
            // Drawing from the front and refilling only when empty means each full block of ten is
            // used up before the next, so its proportions hold exactly.
            morseCharacter = block.remove(0);
        }
        return morseCharacter;
    }

    private void fillAndShuffleBlock() {
        // With four characters the equal share is 2.5, most recent is max(3, floor(4.0))=4, recent
        // is max(2, round(2.5))=3 and older is 10-4-3=3. With three characters the split is 5, 3,
        // 2, so older is never negative on this path.
        double equalDistribution = BLOCK_SIZE / (double)characters.size();
        int mostRecentFrequency = Math.max(MIN_MOST_RECENT_FREQ, (int) Math.floor(1.6 * equalDistribution));

        int recentFrequency = Math.max(MIN_RECENT_FREQ, (int) Math.round(equalDistribution));

        int olderFrequency = BLOCK_SIZE - mostRecentFrequency - recentFrequency;

        fillWithCharacters(mostRecentCharacters, mostRecentFrequency);
        fillWithCharacters(recentCharacters, recentFrequency);
        fillWithCharacters(olderCharacters, olderFrequency);

        Collections.shuffle(block);
    }

    private void fillWithCharacters(List<MorseCharacter> characters, int frequency) {
        // An empty group adds nothing, leaving the block short of BLOCK_SIZE; nextCharacter only
        // fills the block when all three groups are non-empty.
        if (characters.size() != 0) {
            for (int i = 0; i < frequency; i++) {
                // Members of a group are picked uniformly with replacement, so one older character
                // may appear several times or not at all.
                MorseCharacter nextCharacter = characters.get(randomiser.nextInt(characters.size()));
                block.add(nextCharacter);
            }
        }
    }
}
