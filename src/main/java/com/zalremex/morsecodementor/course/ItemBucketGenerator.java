/*
 * Contract for producing a list of items from a given list of the same type.
 */
package com.zalremex.morsecodementor.course;

import java.util.List;

public interface ItemBucketGenerator<T> {
  List<T> generate(List<T> items);
}
