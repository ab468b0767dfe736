/*
 * Specialises the block-based randomiser to Morse characters and hands the given bucket generators
 * straight to the superclass.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.BlockBasedItemRandomiser;
import com.zalremex.morsecodementor.course.ItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;

public class CharacterRandomiser extends BlockBasedItemRandomiser<MorseCharacter> {

    public CharacterRandomiser(List<ItemBucketGenerator<MorseCharacter>> itemBucketGenerators) {
        super(itemBucketGenerators);
    }

}
