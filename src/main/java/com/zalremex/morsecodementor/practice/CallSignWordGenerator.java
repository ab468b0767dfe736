/*
 * Produces random call signs as Morse words. Each one is a prefix of one or two characters, a
 * single separator digit, then one to three suffix letters, with the prefix and suffix lengths
 * taken from a CallSignFormat chosen at random. The static letter and digit lists are built once
 * in the static block and then only read, while each instance draws from its own Random.
 * generatePreview builds NUM_PREVIEW new call signs on every call rather than returning a fixed
 * list.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class CallSignWordGenerator implements WordGenerator {

    /**
     * Filled once by the static block and shared by all instances; generation only reads them.
     */
    private static List<String> ALL_LETTERS = new ArrayList<>();
    /**
     * All 26 letters except Q, used only for the first character of a prefix.
     */
    private static List<String> LETTERS_PREFIX_START = new ArrayList<>();
    private static List<String> ALL_DIGITS = new ArrayList<>();
    /**
     * Digits 2 to 9, eight entries, used inside prefixes, while the separator draws from all ten
     * digits.
     */
    private static List<String> DIGITS_PREFIX = new ArrayList<>();

    public static final int NUM_PREVIEW = 10;

    private Random randomiser;

    static {
        buildLetters();
        buildDigits();
    }

    public CallSignWordGenerator() {
        randomiser = new Random();
    }

    private static void buildDigits() {
        for (int i = 0; i < 10; i++) {
            String digitAsString = String.valueOf(i);
            ALL_DIGITS.add(digitAsString);
        }

        DIGITS_PREFIX.addAll(ALL_DIGITS);
        // Strings are passed, so List.remove(Object) removes by value, not by index.
        DIGITS_PREFIX.remove("0");
        DIGITS_PREFIX.remove("1");
    }

    private static void buildLetters() {
        for (int i = 0; i < 26; i++) {
            // 65 is the character code of 'A', so i from 0 to 25 gives 'A' through 'Z'.
            char letter = (char)(65 + i);
            String letterAsString = String.valueOf(letter);
            ALL_LETTERS.add(letterAsString);
        }

        LETTERS_PREFIX_START.addAll(ALL_LETTERS);
        // Q is never used to start a prefix
        LETTERS_PREFIX_START.remove("Q");

    }


    @Override
    public MorseWord generateWord() {
        return callSign();
    }

    @Override
    public List<MorseWord> generatePreview() {
        List<MorseWord> morseWords = new ArrayList<>();
        for (int i = 0; i < NUM_PREVIEW; i++) {
            morseWords.add(callSign());
        }
        return morseWords;
    }

    private MorseWord callSign() {
        // nextFloat() lies in [0, 1). For example, 0.5 falls in 0.47..0.6 and selects CSF_2X2: two
        // prefix characters, one digit, then two letters, as in KA7BC.
        float callSignFormatProbability = randomiser.nextFloat();
        CallSignFormat callSignFormat = CallSignFormat.findCallSignFormat(callSignFormatProbability);

        String prefix = generatePrefix(callSignFormat.numPrefixChars());
        String separator = generateSeparator();
        String suffix = generateSuffix(callSignFormat.numSuffixChars());

        String callSign = prefix + separator + suffix;
        return new MorseWord(new MorseString(callSign));
    }

    private String generateSeparator() {
        return digit();
    }

    /**
     * A one-character prefix is always a letter other than Q. For longer prefixes the first
     * character is such a letter about 80% of the time, or otherwise a digit from 2 to 9. If it is
     * a digit, every later character is a letter from the full alphabet; if not, each later
     * character is again a letter (80%) or a digit from 2 to 9.
     */
    private String generatePrefix(int numPrefixChars) {
        if (numPrefixChars == 1) {
            return letterForPrefixStart();
        } else {
            String firstChar = letterOrDigitForPrefixStart();
            StringBuilder prefix = new StringBuilder();
            prefix.append(firstChar);

            for (int i = 0; i < numPrefixChars - 1; i++) {
                String nextChar;
                if (StringUtils.isNumeric(firstChar)) {
                    nextChar = letter();
                } else {
                    nextChar = letterOrDigitForPrefix();
                }

                prefix.append(nextChar);
            }

            return prefix.toString();
        }
    }

    private String letterOrDigitForPrefix() {
        if (shouldProduceRandomLetterForPrefix()) {
            return letter();
        } else {
            return digitForPrefix();
        }
    }

    private boolean shouldProduceRandomLetterForPrefix() {
        // nextFloat() falls below 0.8 on about 80% of draws, so letters outnumber digits about
        // four to one.
        return randomiser.nextFloat() < 0.8f;
    }

    private boolean shouldProduceRandomLetterForPrefixStart() {
        return randomiser.nextFloat() < 0.8f;
    }

    private String letter() {
        return ALL_LETTERS.get(randomiser.nextInt(ALL_LETTERS.size()));
    }

    private String letterOrDigitForPrefixStart() {
        if (shouldProduceRandomLetterForPrefixStart()) {
            return letterForPrefixStart();
        } else {
            return digitForPrefix();
        }
    }

    private String letterForPrefixStart() {
        return LETTERS_PREFIX_START.get(randomiser.nextInt(LETTERS_PREFIX_START.size()));
    }

    private String digit() {
        return ALL_DIGITS.get(randomiser.nextInt(ALL_DIGITS.size()));
    }

    private String digitForPrefix() {
        return DIGITS_PREFIX.get(randomiser.nextInt(DIGITS_PREFIX.size()));
    }

    /**
     * Suffix letters come from the full alphabet, Q included.
     */
    private String generateSuffix(int numSuffixChars) {
        StringBuilder suffix = new StringBuilder();
        for (int i = 0; i < numSuffixChars; i++) {
            String c = letter();
            suffix.append(c);
        }
        return suffix.toString();
    }
}
