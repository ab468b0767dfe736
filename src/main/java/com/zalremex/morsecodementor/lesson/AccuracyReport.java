/*
 * Collects correct and missed tallies for each character, plus an ordered list of diff spans, for
 * one comparison, and derives accuracy figures from them. Counts live in one MorseCharacterResult
 * per MorseCharacter, created the first time that character is recorded. Every total is recomputed
 * by summing all results on each call. Space figures come from the result keyed by
 * MorseCodeConstants.SPACE, so they can be subtracted out.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccuracyReport {

    /**
     * Pass threshold in percent, inclusive: 90.0 passes, 89.9 does not.
     */
    private static final int PASSED_PERCENTAGE = 90;

    private final Map<MorseCharacter, MorseCharacterResult> morseCharacterResults = new HashMap<>();
    private final List<CharacterDiffSpan> characterDiffSpans = new ArrayList<>();

    /**
     * One MorseCharacterResult per MorseCharacter.
     */
    public Set<MorseCharacterResult> getMorseCharacterResults() {
        // Returns a new set, so callers cannot add or remove entries in the map, but the result
        // objects inside are the same ones this report updates.
        return new HashSet<>(morseCharacterResults.values());
    }

    public void recordCorrect(MorseCharacter morseCharacter) {
        getMorseCharacterResult(morseCharacter).recordCorrect();
    }

    /**
     * A character that is never recorded has no entry and adds zero to every total.
     */
    private MorseCharacterResult getMorseCharacterResult(MorseCharacter morseCharacter) {
        MorseCharacterResult morseCharacterResult = morseCharacterResults.get(morseCharacter);
        if (morseCharacterResult == null) {
            morseCharacterResult = new MorseCharacterResult(morseCharacter);
            morseCharacterResults.put(morseCharacter, morseCharacterResult);
        }
        return morseCharacterResult;
    }

    public void recordMissed(MorseCharacter morseCharacter) {
        getMorseCharacterResult(morseCharacter).recordMissed();
    }

    public void addCharacterDiffSpan(CharacterDiffSpan characterDiffSpan) {
        characterDiffSpans.add(characterDiffSpan);
    }

    public List<CharacterDiffSpan> getCharacterDiffSpans() {
        return characterDiffSpans;
    }

    public double accuracyPercentage() {
        int totalCorrect = totalCorrectWithSpaces();
        int totalCharacters = totalCharactersWithSpaces();
        // Example: 9 correct and 1 missed gives 9 / 10 * 100 = 90.0. With nothing recorded the
        // result is 0 rather than a division by zero, so an empty report never passes.
        return (totalCharacters > 0) ? (((double) totalCorrect) / totalCharacters) * 100 : 0;
    }

    private int totalCorrectWithSpaces() {
        int correct = 0;
        for (MorseCharacterResult morseCharacterResult : morseCharacterResults.values()) {
            correct += morseCharacterResult.getCorrectCount();
        }
        return correct;
    }

    private int totalMissedWithSpaces() {
        int missed = 0;
        for (MorseCharacterResult morseCharacterResult : morseCharacterResults.values()) {
            missed += morseCharacterResult.getMissedCount();
        }
        return missed;
    }

    public int totalSpaces() {
        MorseCharacterResult result = morseCharacterResults.get(MorseCodeConstants.SPACE);
        return (result == null) ? 0 : result.getTotalCount();
    }

    public int totalCorrectSpaces() {
        MorseCharacterResult result = morseCharacterResults.get(MorseCodeConstants.SPACE);
        return (result == null) ? 0 : result.getCorrectCount();
    }

    public int totalCorrectNoSpaces() {
        return totalCorrectWithSpaces() - totalCorrectSpaces();
    }

    public int totalCharactersNoSpaces() {
        return totalCharactersWithSpaces() - totalSpaces();
    }

    public boolean hasPassed() {
        return accuracyPercentage() >= PASSED_PERCENTAGE;
    }

    private int totalCharactersWithSpaces() {
        return totalCorrectWithSpaces() + totalMissedWithSpaces();
    }

}
