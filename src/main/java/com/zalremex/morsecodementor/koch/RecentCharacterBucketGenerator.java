/*
 * Builds a bucket that holds the second-newest character, which sits between the older-characters
 * and most-recent buckets. Its frequency is the base class's equal distribution, rounded. It is
 * never below 20 percent of the block capacity.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class RecentCharacterBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

	public static List<MorseCharacter> sliceRecentCharacters(List<MorseCharacter> items) {
		// With fewer than two characters there is no second-newest one, so the slice is empty.
		if (items.size() < 2) {
			return Collections.emptyList();
		} else {
			// Because size is at least 2 here, min(size - 1, 1) is always 1. Example: A,B,C,D
			// gives a start of 4 - 1 - 1 = 2 and the slice [C].
			int recentCharacterCount = Math.min(items.size() - 1, 1);
			int startIndex = items.size() - 1 - recentCharacterCount;
			return items.subList(startIndex, startIndex + recentCharacterCount);
		}
	}

	public RecentCharacterBucketGenerator(List<MorseCharacter> items, int blockCapacity) {
		super(items, blockCapacity, sliceRecentCharacters(items));
	}

	@Override
	protected int frequency(List<MorseCharacter> items) {
		return Math.max(minimumFrequency(), (int) Math.round(equalDistribution()));
	}

	private int minimumFrequency() {
		// Example: a capacity of 20 gives round(4.0) = 4.
		return Math.round(blockCapacity() * 0.2f);
	}
}
