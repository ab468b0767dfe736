/*
 * Receives the segments of a comparison between an expected and an actual string, with one method
 * for each kind of segment.
 */
package com.zalremex.morsecodementor.lesson;

public interface RendererCallback {
    void onModified(String modifiedString);
    void onMissingInActual(String missingFromActual);
    void onAddedInActual(String addedInActual);
    void onEqual(String equal);
}
