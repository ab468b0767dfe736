/*
 * Produces random practice words and a preview list for a lesson. generateWord picks a length
 * uniformly between the minimum and maximum, both included, and fills it with picks from the
 * character randomiser. generatePreview returns one single-character word per lesson character, in
 * the lesson's order.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LessonWordGenerator implements WordGenerator {

    private MorseString morseCharacters;
    private final CharacterRandomiser characterRandomiser;
    private int minWordLength;
    private int maxWordLength;

    private Random wordLengthRandomiser = new Random();

    public LessonWordGenerator(MorseString morseCharacters,
                               CharacterRandomiser characterRandomiser,
                               int minWordLength,
                               int maxWordLength) {
        this.morseCharacters = morseCharacters;
        this.characterRandomiser = characterRandomiser;
        this.minWordLength = minWordLength;
        this.maxWordLength = maxWordLength;
    }

    @Override
    public MorseWord generateWord() {
        // The range is inclusive: minimum 2 and maximum 5 give a range of 4, so nextInt returns
        // 0–3 and the length is 2–5. Random.nextInt throws if the range is zero or negative, which
        // happens when the maximum is below the minimum.
        int maxWordRange= maxWordLength - minWordLength + 1;
        int randomWordLength = wordLengthRandomiser.nextInt(maxWordRange);
        int wordLength = minWordLength + randomWordLength;

        List<MorseCharacter> generatedMorseCharacters = new ArrayList<>();
        for(int i = 0; i < wordLength; i++) {
            MorseCharacter character = characterRandomiser.pick();
            // Null picks are skipped rather than retried, so a word can come out shorter than the
            // chosen length, or even empty.
            if(character != null) {
                generatedMorseCharacters.add(character);
            }
        }
        return new MorseWord(new MorseString(generatedMorseCharacters));
    }

    @Override
    public List<MorseWord> generatePreview() {
        List<MorseWord> previewWords = new ArrayList<>();
        for (MorseCharacter character : morseCharacters) {
            MorseString string = MorseString.stringFor(character);
            previewWords.add(new MorseWord(string));
        }
        return previewWords;
    }

}
