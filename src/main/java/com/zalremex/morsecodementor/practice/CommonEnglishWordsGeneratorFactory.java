/*
 * When called, builds a word generator over a list of common English words. It reads the words
 * from the supplied stream and converts them to Morse words. It then splits them by list position
 * into four weighted buckets and pairs a block-based randomiser over those buckets with the full
 * list, which serves as the preview.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.BlockBasedItemRandomiser;
import com.zalremex.morsecodementor.course.ItemBucketGenerator;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommonEnglishWordsGeneratorFactory implements Callable<WordGenerator> {

    /**
     * Handed to every EnglishWordsBucket as its block capacity, from which the bucket computes its
     * frequency.
     */
    public static final int ENGLISH_WORD_BLOCK_CAPACITY = 20;
    private InputStreamSource commonEnglishWordsSource;

    public CommonEnglishWordsGeneratorFactory(InputStreamSource commonEnglishWordsSource) {
        this.commonEnglishWordsSource = commonEnglishWordsSource;
    }

    @Override
    public WordGenerator call() throws Exception {
       return commonEnglishWordsSource();
    }

    private WordGenerator commonEnglishWordsSource() throws Exception {
        WordSource wordSource = new InputStreamBasedWordSource(commonEnglishWordsSource, PhraseUnitMode.WORDS);
        MorseWordExtractor extractor  = new MorseWordExtractor(true, PunctuationPracticeMode.KEEP_PUNCTUATION);
        List<MorseWord> commonEnglishWords = extractor.extractWords(wordSource);
        List<ItemBucketGenerator<MorseWord>> itemBuckets = buildEnglishWordBuckets(commonEnglishWords);
        BlockBasedItemRandomiser<MorseWord> randomiser =  new BlockBasedItemRandomiser<MorseWord>(itemBuckets);
        return new ListBasedWordGenerator(commonEnglishWords, randomiser);
    }

    private List<ItemBucketGenerator<MorseWord>> buildEnglishWordBuckets(List<MorseWord> commonEnglishWords) {
        List<ItemBucketGenerator<MorseWord>> itemBuckets = new ArrayList<>();

        // The buckets cover positions 0-149, 150-499, 500-799 and 800-999. The list therefore
        // needs at least 1000 words or subList throws IndexOutOfBoundsException, and words past
        // position 999 land in no bucket. With capacity 20, the weights give frequencies of 9, 8,
        // 2 and 1, which sum to 20.
        itemBuckets.add(new EnglishWordsBucket(commonEnglishWords, commonEnglishWords.subList(0, 150), 0.45f));
        itemBuckets.add(new EnglishWordsBucket(commonEnglishWords, commonEnglishWords.subList(150, 500), 0.4f));
        itemBuckets.add(new EnglishWordsBucket(commonEnglishWords, commonEnglishWords.subList(500, 800), 0.1f));
        itemBuckets.add(new EnglishWordsBucket(commonEnglishWords, commonEnglishWords.subList(800, 1000), 0.05f));

        return itemBuckets;
    }
}
