package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//This class generates a sequence of characters for a Koch learning session.
//It requires a set of bucket generators that decide which characters get added to the block.
//
//When the block is empty, we iterate over each bucket generator to fill the block with characters.
//The bucket generators encapsulate strategies that determine how Koch characters are chosen.
//Finally we shuffle the block and take characters one at a time to generate the next character for the Koch learning session.
public class BlockBasedCharacterRandomiser {

    public static final int NUM_MOST_RECENT_CHARACTERS = 1;
    public static final int NUM_RECENT_CHARACTERS = 1;

    private final List<MorseCharacter> block = new ArrayList<MorseCharacter>();

    private List<CharacterBucketGenerator> characterBucketGenerators;

    public BlockBasedCharacterRandomiser(List<CharacterBucketGenerator> characterBucketGenerators) {
        this.characterBucketGenerators = characterBucketGenerators;
    }

    public MorseCharacter nextCharacter() {
        if (block.isEmpty()) {
            fillAndShuffleBlock();
        }
        // Still empty after refilling means every generator returned nothing; the next call tries
        // to refill again.
        if (block.isEmpty())
            return null;

        MorseCharacter next = block.remove(0);
        return next;
    }

    private void fillAndShuffleBlock() {
        for (CharacterBucketGenerator characterBucketGenerator : characterBucketGenerators) {
            // Each generator sees what earlier ones added, so the list order changes how later
            // buckets are sized.
            block.addAll(characterBucketGenerator.generate(block));
        }
        // Shuffling after all buckets are added keeps generator order from showing in the
        // sequence.
        Collections.shuffle(block);
    }
}
