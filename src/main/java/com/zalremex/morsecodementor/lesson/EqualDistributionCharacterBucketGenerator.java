/*
 * Bucket generator that draws on every given character, with a bucket frequency of block capacity
 * minus bucket size. For example, a capacity of 10 with 4 items gives a frequency of 6.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.picker.ItemPicker;

import java.util.List;

public class EqualDistributionCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

  private ItemPicker<MorseCharacter> itemPicker;

  public EqualDistributionCharacterBucketGenerator(List<MorseCharacter> characters,
                                                   int blockCapacity) {
    // The same list serves as both the full character set and the bucket items.
    super(characters, blockCapacity, characters);
  }

  @Override
  protected int frequency(List<MorseCharacter> items) {
    return blockCapacity() - items.size();
  }
}
