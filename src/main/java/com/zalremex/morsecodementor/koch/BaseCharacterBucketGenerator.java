/*
 * Builds one bucket of Morse characters per call. generate asks the subclass's frequency for a
 * count and makes that many draws from a picker created once in the constructor. It drops null
 * draws, so a bucket can be shorter than the count. Subclasses set the counts, often from
 * blockCapacity or equalDistribution.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.PureRandomItemPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCharacterBucketGenerator implements CharacterBucketGenerator {

    private List<MorseCharacter> lessonCharacters;
    private int blockCapacity;
    private ItemPicker<MorseCharacter> itemPicker;

    protected BaseCharacterBucketGenerator(List<MorseCharacter> lessonCharacters, int blockCapacity, List<MorseCharacter> characters) {
        this.lessonCharacters = lessonCharacters;
        this.blockCapacity = blockCapacity;
        itemPicker = createItemPicker(characters);
    }

    @Override
    public List<MorseCharacter> generate(List<MorseCharacter> block) {
        List<MorseCharacter> bucket = new ArrayList<>();
        for (int i = 0; i < frequency(block); i++) {
            MorseCharacter character = itemPicker.pick();
            if (character != null)
                bucket.add(character);
        }
        return bucket;
    }

    protected ItemPicker<MorseCharacter> createItemPicker(List<MorseCharacter> characters) {
        return new PureRandomItemPicker<MorseCharacter>(characters);
    }

    protected int blockCapacity() {
        return blockCapacity;
    }

    protected double equalDistribution() {
        // Spreads the capacity evenly over the lesson characters: a capacity of 20 over 4
        // characters gives 5.0, and the cast stops integer division.
        return blockCapacity() / ((double) lessonCharacters.size());
    }

    protected abstract int frequency(List<MorseCharacter> block);
}
