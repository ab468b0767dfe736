/*
 * Builds a bucket that holds only the newest character in the list and weights it heavily. Its
 * frequency is 1.6 times the base class's equal distribution, rounded down. It is never below 30
 * percent of the block capacity.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class MostRecentCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

	public MostRecentCharacterBucketGenerator(List<MorseCharacter> items, int blockCapacity) {
		super(items, blockCapacity, sliceMostRecentCharacter(items));
	}

	public static List<MorseCharacter> sliceMostRecentCharacter(List<MorseCharacter> items) {
		// An empty list yields an empty slice instead of an index error.
		if (items.isEmpty()) {
			return Collections.emptyList();
		} else {
			return Collections.singletonList(items.get(items.size() - 1));
		}
	}

	@Override
	protected int frequency(List<MorseCharacter> items) {
		return Math.max(minimumFrequency(), (int) Math.floor(equalDistribution() * 1.6));
	}

	private int minimumFrequency() {
		// Example: a capacity of 20 gives round(6.0) = 6.
		return Math.round(blockCapacity() * 0.3f);
	}
}
