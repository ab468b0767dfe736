/*
 * Reads raw strings from a WordSource, normalises each one and turns the survivors into MorseWord
 * objects. extractWords runs two passes: collectWordsWithNormalisation opens the source, iterates
 * it, enforces the item cap and closes the source in a finally block, then convertToMorseWords
 * wraps each normalised string. Normalisation upper-cases with the root locale, strips punctuation
 * only in the REMOVE_PUNCTUATION mode given to the constructor, and folds whitespace runs into
 * single spaces.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class MorseWordExtractor {

    /**
     * The message spells out the same number as MAX_WORDS_LIMIT, so the two must be changed
     * together.
     */
    public static final String MAX_WORDS_ERROR = "A maximum of 100000 words are allowed for custom words and files";
    public static final int MAX_WORDS_LIMIT = 100000;
    /** Pattern that removes punctuation */
    private Pattern punctuationRegex = Pattern.compile("\\p{Punct}");
    /** Pattern that matches any whitespace character */
    private Pattern whitespaceRegex = Pattern.compile("\\s");
    /** Pattern that collapses multiple spaces */
    private Pattern multiWhitespaceRegex = Pattern.compile("\\s{2,}");

    /**
     * Passed unchanged to every MorseWord this extractor builds.
     */
    private boolean hasEnglishWords;
    private PunctuationPracticeMode punctuationMode;

    public MorseWordExtractor(boolean hasEnglishWords, PunctuationPracticeMode punctuationMode) {
        this.hasEnglishWords = hasEnglishWords;
        this.punctuationMode = punctuationMode;
    }

    public List<MorseWord> extractWords(WordSource wordSource) throws Exception {
        List<String> words = collectWordsWithNormalisation(wordSource);
        return convertToMorseWords(words);
    }

    private List<MorseWord> convertToMorseWords(List<String> words) {
        List<MorseWord> morseWords = new ArrayList<>();
        for (String word : words) {
            // A second blank check, on the trimmed MorseString form, drops words that became empty
            // at this stage instead of adding empty entries.
            MorseString morseString = new MorseString(word).trim();
            if (!morseString.isBlank()) {
                morseWords.add(new MorseWord(morseString, hasEnglishWords));
            }
        }
        return morseWords;
    }

    /**
     * Collect words from wordsource
     */
    private List<String> collectWordsWithNormalisation(WordSource wordSource) throws Exception {
        List<String> words = new ArrayList<>();
        try {
            // If open, fetchWords or the limit check throws, the finally block still closes the
            // source and the partly built list is discarded.
            wordSource.open();
            Iterator<String> wordsIterator = wordSource.fetchWords();
            int wordCount = 0;
            while (wordsIterator.hasNext()) {
                String word = wordsIterator.next();
                // The count rises before the blank check, so blank items also count toward the
                // limit: the 100001st item throws even if it is blank.
                wordCount++;
                validateMaxWordsLimit(wordCount);
                if (StringUtils.isBlank(word)) {
                    continue;
                }
                String normalisedWord = normaliseWord(word);
                // Normalisation can empty a word, for example "!!!" in remove-punctuation mode, so
                // this check is needed after it.
                if (StringUtils.isNotBlank(normalisedWord)) {
                    words.add(normalisedWord);
                }
            }
        } finally {
            wordSource.close();
        }
        return words;
    }

    private String normaliseWord(String word) {
        String upper = word.toUpperCase(Locale.ROOT);
        // Example in remove-punctuation mode: "don't!" becomes "DON'T!" and then "DONT".
        String normalised = punctuationMode == PunctuationPracticeMode.REMOVE_PUNCTUATION ? punctuationRegex.matcher(upper).replaceAll("") : upper;
        return normaliseWhitespace(normalised).trim();
    }

    private String normaliseWhitespace(String word) {
        // Example: "A\t\nB" becomes "A  B" after the first step and "A B" after the second.
        String singleWhitespace = whitespaceRegex.matcher(word).replaceAll(" ");
        return multiWhitespaceRegex.matcher(singleWhitespace).replaceAll(" ");
    }


    private void validateMaxWordsLimit(int wordCount) throws Exception {
        if (wordCount > MAX_WORDS_LIMIT) {
            throw new Exception(MAX_WORDS_ERROR);
        }
    }
}
