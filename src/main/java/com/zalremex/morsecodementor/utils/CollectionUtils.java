package com.zalremex.morsecodementor.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CollectionUtils {

    /**
     * A new list holding each item once, in the order first seen.
     */
    public static <T> List<T> removeDuplicates(List<T> items) {
        return new ArrayList<>(new LinkedHashSet<>(items));
    }
}
