/*
 * Sample-level helpers for the converter. They compute the tone's per-sample phase step, stretch a
 * sample count to end at a zero crossing, and join sound segments into one array.
 */
package com.zalremex.morsecodementor.player;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class MorseToAudioConverterUtils {

  public static double phaseAngleIncrement(MorseAudioDetails morseAudioDetails) {
    // The result equals 2π times frequency divided by sample rate. At 11025 Hz, a 600 Hz tone
    // advances about 0.342 radians per sample.
    return Math.PI * 2 / ((double) morseAudioDetails.sampleRate() / (double) morseAudioDetails.frequencyHertz());
  }

  public static int determineNumSamplesForSmoothEnding(MorseAudioDetails morseAudioDetails, double beepLengthInSeconds, int numStandardWpmUnits) {
    if (morseAudioDetails.sampleRate() == 0 || morseAudioDetails.frequencyHertz() == 0) {
      return 0;
    }
    // The nominal length is truncated: a 20 wpm dit (0.06 s, one unit) at 11025 Hz gives 661
    // samples.
    int numSamplesForBeepLengthBasedOnClickyKeying = (int) (morseAudioDetails.sampleRate() * beepLengthInSeconds * numStandardWpmUnits);
    double ringFrequency = phaseAngleIncrement(morseAudioDetails);
    int potentialEndOfSound = numSamplesForBeepLengthBasedOnClickyKeying - 1;
    // Extend the sound until the sine wave crosses zero so it ends smoothly
    while (true) {
      double potentialLastSineCurveOrdinate = Math.sin((potentialEndOfSound - 1) * ringFrequency);
      double nextSineCurveOrdinate = Math.sin(potentialEndOfSound * ringFrequency);
      // Stops at the first index whose sine value differs in sign from the one before it, with
      // exact zero counted as its own sign. That index is returned as the length, so the result is
      // never less than one below the nominal count.
      if (Math.signum(potentialLastSineCurveOrdinate) != Math.signum(nextSineCurveOrdinate)) {
        return potentialEndOfSound;
      }
      potentialEndOfSound++;
    }
  }

  public static byte[] listToByteArray(List<byte[]> characterAudioSegments) {
    byte[] totalArray = null;
    for (Iterator<byte[]> iter = characterAudioSegments.iterator(); iter.hasNext(); ) {
      byte[] oneSound = iter.next();
      // An empty list returns null, because totalArray is only replaced when a segment is added.
      totalArray = ArrayUtils.addAll(totalArray, oneSound);
    }
    return totalArray;
  }

}
