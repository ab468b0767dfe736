/*
 * Produces random practice words and, for previews, one single-character word per lesson
 * character. Word length is drawn here, while the choice of characters is left to the character
 * randomiser.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KochWordGenerator implements WordGenerator {

    private static final int MIN_WORD_LENGTH = 2;
    private static final int MAX_WORD_LENGTH = 7;
    private MorseString morseCharacters;
    private final CharacterRandomiser characterRandomiser;
    /**
     * Kept separate from the character randomiser, so word length and character choice are drawn
     * independently.
     */
    private Random wordLengthRandomiser = new Random();

    public KochWordGenerator(MorseString morseCharacters, CharacterRandomiser characterRandomiser){
        this.morseCharacters = morseCharacters;
        this.characterRandomiser = characterRandomiser;
    }

    @Override
    public MorseWord generateWord(){
        // nextInt(7-2+1) gives 0 to 5; adding 2 makes lengths run from 2 to 7 inclusive.
        int wordLength = wordLengthRandomiser.nextInt(MAX_WORD_LENGTH-MIN_WORD_LENGTH+1) + MIN_WORD_LENGTH;
        List<MorseCharacter> word = new ArrayList<MorseCharacter>();
        for (int i=0;i<wordLength;i++){
            MorseCharacter character = characterRandomiser.pick();
            // Null picks are dropped, so a word can come out shorter than the drawn length, or
            // even empty.
            if (character!=null){
                word.add(character);
            }
        }
        return new MorseWord(new MorseString(word));
    }

    @Override
    public List<MorseWord> generatePreview(){
        List<MorseWord> previewWords = new ArrayList<MorseWord>();
        // Keeps the order of the configured characters; the overview page reverses it.
        for (MorseCharacter morseCharacter : morseCharacters){
            MorseString morseString = MorseString.stringFor(morseCharacter);
            previewWords.add(new MorseWord(morseString));
        }
        return previewWords;
    }
}
