/*
 * Picks a random item on each call through RandomUtils and keeps no history between calls, so
 * nothing stops the same item coming up twice in a row.
 */
package com.zalremex.morsecodementor.picker;

import com.zalremex.morsecodementor.utils.RandomUtils;

import java.util.List;
import java.util.Random;

public class PureRandomItemPicker<T> implements ItemPicker<T> {

    private List<T> items;

    private Random randomiser = new Random();

    public PureRandomItemPicker(List<T> items) {
        this.items = items;
    }

    @Override
    public T pick() {
        // The guard keeps RandomUtils from ever seeing an empty list.
        if (items.isEmpty()) {
            return null;
        }
        return RandomUtils.pickRandomItem(items, randomiser);
    }
}
