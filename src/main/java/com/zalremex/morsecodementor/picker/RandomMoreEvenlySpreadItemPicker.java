/*
 * A random picker that favours items not yet shown in the current round. Every item starts in the
 * primary bucket; a pick from primary moves that item to secondary, while a pick from secondary
 * leaves it there. Fresh items therefore come out most of the time until primary empties, and then
 * all items go back into primary for a new round.
 */
package com.zalremex.morsecodementor.picker;

import com.zalremex.morsecodementor.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomMoreEvenlySpreadItemPicker<T> implements ItemPicker<T> {

    private List<T> items;

    private List<T> primaryBucket = new ArrayList<>();
    private List<T> secondaryBucket = new ArrayList<>();

    private Random itemRandomiser = new Random();
    private Random bucketRandomiser = new Random();

    public RandomMoreEvenlySpreadItemPicker(List<T> items) {
        this.items = items;
        // With a null list both buckets stay empty, so pick always returns null.
        if (items != null) {
            resetBuckets();
        }
    }

    @Override
    public T pick() {
        // Both buckets are empty only when the list was null or empty, because resetBuckets
        // refills primary whenever it runs dry.
        if (primaryBucket.isEmpty() && secondaryBucket.isEmpty()) {
            return null;
        }
        // Every item has been shown in this round, so all of them return to primary and secondary
        // is cleared.
        if (primaryBucket.isEmpty()) {
            resetBuckets();
        }
        // Right after a reset secondary is empty, so the first pick of each round always takes a
        // fresh item.
        if (secondaryBucket.isEmpty()) {
            return pickFromPrimaryAndMove();
        }
        if (shouldPickFromPrimary()) {
            return pickFromPrimaryAndMove();
        } else {
            return pickFromSecondary();
        }
    }

    private T pickFromSecondary() {
        return RandomUtils.pickRandomItem(secondaryBucket, itemRandomiser);
    }

    private boolean shouldPickFromPrimary() {
        float bucketRandomNumber = bucketRandomiser.nextFloat();
        // When secondary holds a quarter of the items or fewer, primary gets 90% of picks,
        // otherwise 80%; with 20 items, secondary sizes 1 to 5 give 0.9 and sizes of 6 or more
        // give 0.8.
        if (!secondaryBucket.isEmpty() && secondaryBucket.size() <= items.size() / 4) {
            return bucketRandomNumber < 0.9;
        } else {
            return bucketRandomNumber < 0.8;
        }
    }

    private void resetBuckets() {
        primaryBucket.clear();
        primaryBucket.addAll(items);
        secondaryBucket.clear();
    }

    private T pickFromPrimaryAndMove() {
        T item = RandomUtils.pickRandomItem(primaryBucket, itemRandomiser);
        // List.remove(Object) drops only the first equal element, so duplicate values in the list
        // count as separate entries in the buckets.
        primaryBucket.remove(item);
        secondaryBucket.add(item);
        return item;
    }
}
