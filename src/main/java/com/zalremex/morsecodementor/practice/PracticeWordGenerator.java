/*
 * Combines several word generators into one: each generateWord call lets a
 * RandomMoreEvenlySpreadItemPicker choose a source generator and returns its word, while
 * generatePreview joins the previews of all sources in list order.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.RandomMoreEvenlySpreadItemPicker;

import java.util.ArrayList;
import java.util.List;

public class PracticeWordGenerator implements WordGenerator {

    private List<WordGenerator> wordGenerators;
    private ItemPicker<WordGenerator> wordGeneratorPicker;

    public PracticeWordGenerator(List<WordGenerator> wordGenerators) {
        this.wordGenerators = wordGenerators;
        // The picker and generatePreview share the same list reference.
        this.wordGeneratorPicker = new RandomMoreEvenlySpreadItemPicker<>(wordGenerators);
    }

    @Override
    public MorseWord generateWord() {
        WordGenerator wordGenerator = wordGeneratorPicker.pick();
        // A null pick yields the empty word rather than a null result.
        if (wordGenerator == null) {
            return MorseWord.EMPTY_WORD;
        }
        return wordGenerator.generateWord();
    }

    @Override
    public List<MorseWord> generatePreview() {
        List<MorseWord> morseWords = new ArrayList<>();
        for (WordGenerator wordGenerator : wordGenerators) {
            morseWords.addAll(wordGenerator.generatePreview());
        }
        return morseWords;
    }
}
