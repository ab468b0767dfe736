/*
 * Tallies correct and missed copies of one Morse character, from which an accuracy percentage and
 * a good rating are derived. The counts start at zero or at given values and change only through
 * recordCorrect and recordMissed. Equality and the hash cover the character and both counts, so
 * two results are equal only when all three match.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import org.apache.commons.lang3.ObjectUtils;

public class MorseCharacterResult {

    private final MorseCharacter morseCharacter;
    private int correctCount = 0;
    private int missedCount = 0;

    public MorseCharacterResult(MorseCharacter morseCharacter) {
        this.morseCharacter = morseCharacter;
    }

    public MorseCharacterResult(MorseCharacter morseCharacter, int correctCount, int missedCount) {
        this.morseCharacter = morseCharacter;
        this.correctCount = correctCount;
        this.missedCount = missedCount;
    }

    public void recordCorrect() {
        correctCount++;
    }

    public void recordMissed() {
        missedCount++;
    }

    public MorseCharacter getMorseCharacter() {
        return morseCharacter;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public int getTotalCount() {
        return correctCount + missedCount;
    }

    public double accuracyPercentage() {
        // With no attempts the accuracy is reported as 0.0 instead of dividing by zero.
        if (getTotalCount() == 0) {
            return 0.0;
        }
        // The cast makes the division floating-point: 9 correct and 1 missed gives 9 / 10 * 100 =
        // 90.0.
        return (double) correctCount / getTotalCount() * 100.0;
    }

    public boolean isGoodRating() {
        double accuracyPercentage = accuracyPercentage();
        final double GOOD_RATING_IN_PERCENT = 90.0;
        // The 90 % threshold is inclusive, so 9 of 10 correct rates as good; a result with no
        // attempts scores 0.0 and never does.
        return accuracyPercentage >= GOOD_RATING_IN_PERCENT;
    }

    @Override
    public int hashCode() {
        // The hash includes the changing counts, so a result should not be updated while it is a
        // key in a hash-based collection, or it will no longer be found there.
        return ObjectUtils.hashCodeMulti(morseCharacter, correctCount, missedCount);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof MorseCharacterResult)) return false;

        MorseCharacterResult otherMorseCharacterResult = (MorseCharacterResult) o;
        return ObjectUtils.equals(morseCharacter, otherMorseCharacterResult.morseCharacter)
                && ObjectUtils.equals(correctCount, otherMorseCharacterResult.correctCount)
                && ObjectUtils.equals(missedCount, otherMorseCharacterResult.missedCount);
    }

    @Override
    public String toString() {
        return "MorseCharacterResult [" +
                "morseCharacter = '" + morseCharacter + '\'' +
                ", correctCount = " + correctCount +
                ", missedCount = " + missedCount +
                ']';
    }
}
