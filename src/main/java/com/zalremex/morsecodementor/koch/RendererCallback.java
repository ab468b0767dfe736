/*
 * Receives text segments that are classified as equal, missing from, added in or modified in the
 * actual text.
 */
package com.zalremex.morsecodementor.koch;

public interface RendererCallback {

	void onEqual(String text);
	void onMissingInActual(String text);
	void onAddedInActual(String text);
	void onModified(String text);
}
