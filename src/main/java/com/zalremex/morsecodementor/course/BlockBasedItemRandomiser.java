/*
 * Hands out items one at a time from a shuffled block. When the block is empty, each bucket
 * generator is asked in turn for a batch, and the refilled block is shuffled. Each generator
 * receives the block as filled so far, so later generators can size their batch from what earlier
 * ones added. If every generator returns nothing, pick returns null.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.picker.ItemPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlockBasedItemRandomiser<T> implements ItemPicker<T> {

  public static final int NUM_RECENT_CHARACTERS = 1;
  public static final int NUM_MOST_RECENT_CHARACTERS = 1;

  private final List<T> block = new ArrayList<>();

  private List<ItemBucketGenerator<T>> itemBucketGenerators;

  public BlockBasedItemRandomiser(List<ItemBucketGenerator<T>> itemBucketGenerators) {
    this.itemBucketGenerators = itemBucketGenerators;
  }

  @Override
  public T pick() {
    if (block.isEmpty()) {
      fillAndShuffleBlock();
    }

    // The second check covers a refill in which every generator produced an empty batch.
    if (block.isEmpty()) {
      return null;
    }

    // Items are taken from the front, so each refill is used up completely before the next one is
    // built.
    return block.remove(0);
  }

  private void fillAndShuffleBlock() {
    for (ItemBucketGenerator<T> itemBucketGenerator : itemBucketGenerators) {
      block.addAll(itemBucketGenerator.generate(block));
    }
    Collections.shuffle(block);
  }

}
