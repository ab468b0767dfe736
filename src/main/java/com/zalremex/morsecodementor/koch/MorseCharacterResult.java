/*
 * Tallies the correct and missed answers for one Morse character and derives an accuracy
 * percentage and a pass rating from them. The counters start at zero or at supplied values and
 * change only through the record methods. Equality and hashing cover the character and both
 * counts, so an instance's hash changes as it records results.
 */
package com.zalremex.morsecodementor.koch;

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

	@Override
	public int hashCode() {
		return ObjectUtils.hashCodeMulti(morseCharacter, correctCount, missedCount);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MorseCharacterResult)) {
			return false;
		}

		MorseCharacterResult other = (MorseCharacterResult) obj;
		return ObjectUtils.equals(morseCharacter, other.morseCharacter) &&
		ObjectUtils.equals(correctCount, other.correctCount) &&
		ObjectUtils.equals(missedCount, other.missedCount);
	}

	@Override
	public String toString() {
		return "MorseCharacterResult [morseCharacter = '" +
		morseCharacter +
		"', correctCount = " +
		correctCount +
		", missedCount = " +
		missedCount +
		"]";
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
		// A character with no attempts returns 0 here, which avoids dividing by zero.
		if (getTotalCount() == 0) {
			return 0;
		}

		// Example: 9 correct and 1 missed gives 9 / 10 * 100 = 90.0.
		return (((double) correctCount / (double) getTotalCount()) * 100);
	}

	public boolean isGoodRating() {
		// The threshold is inclusive, so 9 of 10 passes while 8 of 9 (about 88.9) does not. A
		// character with no attempts scores 0 and never rates good.
		return accuracyPercentage() >= 90D;
	}
}
