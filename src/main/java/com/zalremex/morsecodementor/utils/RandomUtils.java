/*
 * Picks a uniformly random list item with the caller's Random; an empty list makes nextInt throw.
 */
package com.zalremex.morsecodementor.utils;

import java.util.List;
import java.util.Random;

public class RandomUtils {

    public static <T> T pickRandomItem(List<T> items, Random random) {
        return items.get(random.nextInt(items.size()));
    }
}
