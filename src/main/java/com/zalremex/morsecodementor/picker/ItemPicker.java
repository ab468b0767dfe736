/*
 * Supplies an item each time pick is called; the order depends on the implementation.
 */
package com.zalremex.morsecodementor.picker;

public interface ItemPicker<T> {
    T pick();
}
