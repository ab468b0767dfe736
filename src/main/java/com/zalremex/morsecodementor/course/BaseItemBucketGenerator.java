/*
 * Produces one batch of items per call from an item picker built over the correct items. The
 * number of picks comes from the subclass's frequency for the current block. Null picks are
 * dropped, so a batch can be shorter than that frequency.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.RandomMoreEvenlySpreadItemPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemBucketGenerator<T> implements ItemBucketGenerator<T> {

    private ItemPicker<T> itemPicker;
    private int blockCapacity;
    private List<T> items;

    protected BaseItemBucketGenerator(List<T> items, int blockCapacity, List<T> correctItems) {
        this.items = items;
        this.blockCapacity = blockCapacity;
        // createItemPicker can be overridden and is called from this constructor, so an override
        // runs before any subclass fields are assigned.
        this.itemPicker = createItemPicker(correctItems);
    }

    protected ItemPicker<T> createItemPicker(List<T> correctItems) {
        return new RandomMoreEvenlySpreadItemPicker<>(correctItems);
    }

    protected abstract int frequency(List<T> block);

    @Override
    public List<T> generate(List<T> block) {
        List<T> generated = new ArrayList<>();
        // frequency(block) is called again on every loop test rather than once.
        for (int i = 0; i < frequency(block); i++) {
            T itemPick = itemPicker.pick();
            if (itemPick != null) {
                generated.add(itemPick);
            }
        }
        return generated;
    }

    protected int blockCapacity() {
        return blockCapacity;
    }

    protected double equalDistribution() {
        // This is the share of a block each item would get if spread evenly: a capacity of 20 over
        // 8 items gives 2.5. With an empty item list the double division yields Infinity.
        return blockCapacity() / (double) items.size();
    }

}
