/*
 * Chooses a picker from the practice mode and the list size.
 */
package com.zalremex.morsecodementor.picker;

import com.zalremex.morsecodementor.practice.WordOrderPracticeMode;

import java.util.List;

public class ItemPickerUtils {

    public static <T> ItemPicker<T> selectBestItemPicker(List<T> items,
                                                         WordOrderPracticeMode wordOrderPracticeMode) {
        // Original order always wins; otherwise lists under 120 items get the bucket picker and
        // larger ones plain random picks, so 119 items use buckets and 120 use pure random.
        if (wordOrderPracticeMode == WordOrderPracticeMode.ORIGINAL_ORDER) {
            return new InOrderItemPicker<>(items);
        } else if (items.size() < 120) {
            return new RandomMoreEvenlySpreadItemPicker<T>(items);
        } else {
            return new PureRandomItemPicker<>(items);
        }
    }
}
