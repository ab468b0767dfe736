/*
 * Produces Morse words, either as a preview list or one per call.
 */
package com.zalremex.morsecodementor.course;

import java.util.List;

public interface WordGenerator {
  List<MorseWord> generatePreview();
  MorseWord generateWord();
}
