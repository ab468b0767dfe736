/*
 * Hands out items in list order, wrapping back to the first after the last, and returns null for
 * an empty list.
 */
package com.zalremex.morsecodementor.picker;

import java.util.List;

public class InOrderItemPicker<T> implements ItemPicker<T> {

    private int index;
    private List<T> items;

    public InOrderItemPicker(List<T> items) {
        this.items = items;
        // startFromBeginning both sets index and returns 0.
        this.index = startFromBeginning();
    }

    private int startFromBeginning() {
        index = 0;
        return 0;
    }

    @Override
    public T pick() {
        if (items.isEmpty()) {
            return null;
        }
        // Checked before reading, so an index past the end restarts at 0; with 3 items, the fourth
        // pick sees index 3 and returns the first item.
        if (atEnd()) {
            startFromBeginning();
        }
        T item = items.get(index);
        moveToNextItem();
        return item;
    }

    private void moveToNextItem() {
        index++;
    }

    private boolean atEnd() {
        return index > items.size() - 1;
    }
}
