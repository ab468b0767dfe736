/*
 * Kinds of difference a text span can have between the expected and entered text.
 */
package com.zalremex.morsecodementor.koch;

public enum DiffType {
    EQUAL, MODIFIED_IN_EXPECTED, MODIFIED_IN_ACTUAL, ADDED_IN_ACTUAL, MISSING_IN_ACTUAL
}
