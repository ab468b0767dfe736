/*
 * Collects correct and missed counts for each character, plus an ordered list of display spans,
 * for one comparison. From these it works out an overall accuracy percentage and a pass or fail
 * result against a 90 percent threshold. A character's counter is created the first time it is
 * recorded, so only characters that took part in the comparison have results.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccuracyReport {

    private static final int PASSED_PERCENTAGE = 90;

    /**
     * Keyed by character, so repeated occurrences add to one result instead of creating
     * duplicates.
     */
    private final Map<MorseCharacter, MorseCharacterResult> morseCharacterResults = new HashMap<>();
    private final List<CharacterDiffSpan> characterDiffSpans = new ArrayList<>();

    /**
     * Returns a new set, so callers adding or removing entries leave the report unchanged.
     */
    public Set<MorseCharacterResult> getMorseCharacterResults() {
        return new HashSet<>(morseCharacterResults.values());
    }

    public void recordCorrect(MorseCharacter morseCharacter) {
        getMorseCharacterResult(morseCharacter).recordCorrect();
    }

    /**
     * Creates and stores a zeroed result the first time a character is seen, which lets both
     * record methods share one path.
     */
    private MorseCharacterResult getMorseCharacterResult(MorseCharacter morseCharacter) {
        MorseCharacterResult result = morseCharacterResults.get(morseCharacter);
        if (result == null) {
            result = new MorseCharacterResult(morseCharacter);
            morseCharacterResults.put(morseCharacter, result);
        }
        return result;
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

    /**
     * Adds up counts across all characters instead of averaging each character's percentage; for
     * example, 9 correct and 1 missed gives 90.0. With nothing recorded it returns 0 rather than
     * dividing by zero.
     */
    public double accuracyPercentage() {
        int totalMissed = 0;
        int totalCorrect = 0;
        for (MorseCharacterResult morseCharacterResult : morseCharacterResults.values()) {
            totalMissed += morseCharacterResult.getMissedCount();
            totalCorrect += morseCharacterResult.getCorrectCount();
        }
        int totalTested = totalCorrect + totalMissed;
        return totalTested > 0 ? ((double)totalCorrect / totalTested) * 100.0 : 0;
    }

    /**
     * An empty report scores 0, so it never passes.
     */
    public boolean hasPassed() {
        return accuracyPercentage() >= PASSED_PERCENTAGE;
    }
}
