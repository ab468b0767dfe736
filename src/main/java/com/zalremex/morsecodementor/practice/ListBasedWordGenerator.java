/*
 * Turns an item picker into a word generator: generateWord() takes the picker's next word, and
 * generatePreview() returns the list given at construction.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.picker.ItemPicker;

import java.util.List;

public class ListBasedWordGenerator implements WordGenerator {

    private ItemPicker<MorseWord> itemPicker;
    private List<MorseWord> previewWords;

    public ListBasedWordGenerator(List<MorseWord> previewWords, ItemPicker<MorseWord> itemPicker) {
        this.itemPicker = itemPicker;
        this.previewWords = previewWords;
    }

    @Override
    public MorseWord generateWord() {
        MorseWord word = itemPicker.pick();
        // A null from the picker becomes MorseWord.EMPTY_WORD, so callers never get null.
        return word == null ? MorseWord.EMPTY_WORD : word;
    }

    @Override
    public List<MorseWord> generatePreview() {
        // Returns the same list instance it was given, so callers and this generator share it.
        return previewWords;
    }
}
