/*
 * Classifies each diff span between the expected text and the entered text.
 */
package com.zalremex.morsecodementor.lesson;

public enum DiffType {
  EQUAL,
  MODIFIED_IN_EXPECTED,
  MODIFIED_IN_ACTUAL,
  ADDED_IN_ACTUAL,
  MISSING_IN_ACTUAL,
}
