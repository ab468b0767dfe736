/*
 * Puts every included character into a single bucket, using the whole included list as its items.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.picker.ItemPicker;

import java.util.List;

public class EqualDistributionCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

    private ItemPicker<MorseCharacter> itemPicker;

    public EqualDistributionCharacterBucketGenerator(List<MorseCharacter> characters, int blockCapacity) {
        super(characters, blockCapacity, characters);
    }

    /**
     * Block capacity minus the number of characters; for example, capacity 10 with 4 characters
     * gives 6.
     */
    @Override
    protected int frequency(List<MorseCharacter> characters) {
        return blockCapacity() - characters.size();
    }

}
