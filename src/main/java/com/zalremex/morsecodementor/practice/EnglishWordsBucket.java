/*
 * One weighted slice of the common English word list. It passes the whole list, the fixed block
 * capacity and its slice to the base bucket generator, reports its share through frequency(), and
 * picks from its items uniformly at random.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.PureRandomItemPicker;

import java.util.List;

public class EnglishWordsBucket extends BaseItemBucketGenerator<MorseWord> {

    private final float frequency;

    protected EnglishWordsBucket(List<MorseWord> wholeBlock, List<MorseWord> bucket, float frequency) {
        super(wholeBlock, CommonEnglishWordsGeneratorFactory.ENGLISH_WORD_BLOCK_CAPACITY, bucket);
        this.frequency = frequency;
    }
    @Override
    protected int frequency(List<MorseWord> wholeBlock) {
        // Block capacity times weight, truncated, with a floor of 1. With capacity 20, 0.45 gives
        // 9 and 0.05 gives 1, while 0.01 would give 0.2 and be raised to 1.
        return (int) Math.max(blockCapacity() * frequency, 1);
    }

    @Override
    protected ItemPicker<MorseWord> createItemPicker(List<MorseWord> items) {
        return new PureRandomItemPicker<MorseWord>(items);
    }
}
