/*
 * Specialises BlockBasedItemRandomiser for MorseCharacter, passing the ordered bucket generators
 * chosen by CharacterRandomiserBuilder straight to the superclass.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BlockBasedItemRandomiser;
import com.zalremex.morsecodementor.course.ItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;

public class CharacterRandomiser extends BlockBasedItemRandomiser<MorseCharacter> {
    public CharacterRandomiser(List<ItemBucketGenerator<MorseCharacter>> bucketGenerators) {
        super(bucketGenerators);
    }
}
