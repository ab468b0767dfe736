/*
 * Supplies WordNarrator instances through a single build method.
 */
package com.zalremex.morsecodementor.narrator;

public interface WordNarratorFactory {

	WordNarrator buildNarrator();
}
