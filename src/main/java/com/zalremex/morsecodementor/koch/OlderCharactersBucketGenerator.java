/*
 * Builds a bucket of every character except the last two, and its frequency is the block capacity
 * minus the size of the list the base class passes in.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.BaseItemBucketGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;

public class OlderCharactersBucketGenerator extends BaseItemBucketGenerator<MorseCharacter> {

	public static List<MorseCharacter> sliceOlderCharacters(List<MorseCharacter> items) {
		// A list of two or fewer characters has nothing older than the last two, so the slice is
		// empty.
		if (items.size() <= 2) {
			return Collections.emptyList();
		} else {
			// Example: A,B,C,D,E gives subList(0, 3), which is A,B,C; the result is a view backed
			// by the input list.
			return items.subList(0, items.size() - 1 - 1);
		}
	}

	public OlderCharactersBucketGenerator(List<MorseCharacter> items, int blockCapacity) {
		super(items, blockCapacity, sliceOlderCharacters(items));
	}

	@Override
	protected int frequency(List<MorseCharacter> items) {
		return blockCapacity() - items.size();
	}
}
