/*
 * Turns Morse characters into 16-bit mono PCM byte arrays. The constructor builds every element
 * once: the dit and dah tones, the gaps inside a character, between characters and between words,
 * and fixed start and end of transmission silences. convert then only joins these cached arrays.
 * Tones and the gap inside a character are timed at the character speed, while the character and
 * word gaps use the Farnsworth speed, so a lower Farnsworth speed stretches only the spaces.
 */
package com.zalremex.morsecodementor.player;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.List;

public class MorseToAudioConverter {

  /**
   * These lengths are in Morse units: a dah is three dits, and the gaps are one unit inside a
   * character, three between characters and seven between words.
   */
  private static final int DIT_LENGTH = 1;
  private static final int DAH_LENGTH = 3;
  private static final int BETWEEN_WORD_PAUSE_LENGTH = 7;
  private static final int BETWEEN_CHAR_PAUSE_LENGTH = 3;
  private static final int INTRA_CHAR_PAUSE_LENGTH = 1;
  private static final double SOT_DURATION_SECONDS = 0.1;
  private static final double EOT_DURATION_SECONDS = 0.5;
  /**
   * Length of each key click ramp: 0.005 s is 55 samples at 11025 Hz.
   */
  private static final double SMOOTH_SAMPLES_SECONDS = 0.005;

  private MorseAudioDetails morseAudioDetails;

  private byte[] ditSound;
  private byte[] dahSound;
  private byte[] betweenWordPauseSound;
  private byte[] betweenCharacterPauseSound;
  private byte[] intraCharacterPauseSound;
  private byte[] startOfTransmissionSound;
  private byte[] endOfTransmissionSound;

  public MorseToAudioConverter(MorseAudioDetails morseAudioDetails) {
    this.morseAudioDetails = morseAudioDetails;
    buildSounds();
  }

  private void buildSounds() {
    ditSound = buildBeepSound(DIT_LENGTH);
    dahSound = buildBeepSound(DAH_LENGTH);
    betweenWordPauseSound = buildPauseBasedOnWPM(BETWEEN_WORD_PAUSE_LENGTH, morseAudioDetails.farnsworthWPM());
    betweenCharacterPauseSound = buildPauseBasedOnWPM(BETWEEN_CHAR_PAUSE_LENGTH, morseAudioDetails.farnsworthWPM());
    // Uses the character speed, unlike the two gaps above, so dits and dahs within a character
    // keep their spacing at any Farnsworth speed.
    intraCharacterPauseSound = buildPauseBasedOnWPM(INTRA_CHAR_PAUSE_LENGTH, morseAudioDetails.wordsPerMinute());
    startOfTransmissionSound = buildPauseBasedOnSeconds(SOT_DURATION_SECONDS);
    endOfTransmissionSound = buildPauseBasedOnSeconds(EOT_DURATION_SECONDS);
  }

  private byte[] buildPauseBasedOnSeconds(double seconds) {
    // Samples are generated only to size the array, and the returned bytes are all zero. At 11025
    // Hz, 0.1 s gives 1102 samples, then extends to the next zero crossing, at 2 bytes per sample.
    return buildPauseSound(buildBeepSamplesBasedOnSeconds(1, seconds));
  }

  private byte[] buildPauseBasedOnWPM(int length, int farnsworthWPM) {
    return buildPauseSound(buildBeepSamplesBasedOnWPM(length, farnsworthWPM));
  }

  //All pcm sounds can be cached and added together for occurences of new characters
  private byte[] buildBeepSound(int length) {
    return buildPCMSoundBasedOnSamples(buildKeyClickSmoothedBeepSamples(length), 1);
  }

  private double[] buildKeyClickSmoothedBeepSamples(int numUnits) {
    double[] samples = buildBeepSamplesBasedOnWPM(numUnits, morseAudioDetails.wordsPerMinute());
    if (morseAudioDetails.keyClicksFilter() == MorseAudioKeyClickFilter.SMOOTH_AWAY_CLICKS) {
      return keyClickSmoothedSamples(samples, morseAudioDetails.sampleRate());
    } else {
      return samples;
    }
  }

  /**
   * Smooth away key clicks by ramping the amplitude up at the beginning and down at the end
   * of the beep.
   */
  private double[] keyClickSmoothedSamples(double[] samples, int sampleRate) {
    double[] smoothedSamples = new double[samples.length];
    int key = (int) (sampleRate * SMOOTH_SAMPLES_SECONDS);
    int length = samples.length;

    for (int i = 0; i < length; i++) {
      double sample = samples[i];

      if (i < key) {
        // Ramp up: the sample at i = 0 is silenced, and the sample at i = 27 of 55 is scaled to
        // about half.
        sample = (sample * i) / key;
      }
      // Ramp down: over the last samples the scale shrinks toward zero, and the final sample, at i
      // = length - 1, keeps 1/55 of its value.
      if (i > (length - key)) {
        sample = (sample * (length - i)) / key;
      }
      smoothedSamples[i] = sample;
    }
    return smoothedSamples;
  }

  private byte[] buildPCMSoundBasedOnSamples(double[] samples, int numberOfChannels) {
    byte[] pcm = newPCMArrayFrom(samples, numberOfChannels);
    int idx = 0;
    int totalSamples = samples.length * numberOfChannels;
    for (int i = 0; i < totalSamples; i++) {
      // Scales the -1..1 sine into the signed 16-bit range and writes it low byte first. For
      // example, 0.5 becomes 16383, stored as 0xFF followed by 0x3F.
      short sample = (short) (samples[i] * Short.MAX_VALUE);
      pcm[idx++] = (byte) (sample & 0x00ff);
      pcm[idx++] = (byte) ((sample & 0xff00) >>> 8);
    }
    return pcm;
  }

  private byte[] buildPauseSound(double[] silentSamples) {
    byte[] pauseSound = newPCMArrayFrom(silentSamples, 1);
    //shouldn't have a sine curve for silence
    fillWithZeros(pauseSound);
    return pauseSound;
  }

  private byte[] newPCMArrayFrom(double[] samples, int numberOfChannels) {
    return new byte[2 * numberOfChannels * samples.length];
  }

  private void fillWithZeros(byte[] array) {
    for (int idx = 0; idx < array.length; idx++) {
      array[idx] = 0;
    }
  }

  private double[] buildBeepSamplesBasedOnWPM(int numUnits, int farnsworthWPM) {
    return buildBeepSamplesBasedOnSeconds(numUnits, durationSecondsFromFWPM(morseAudioDetails.wordsPerMinute(),
        farnsworthWPM));
  }

  /**
   * Seconds per Morse unit for a pair of speeds. With equal speeds it reduces to 1.2 / wpm, so 20
   * wpm gives (1200 - 744) / 400 / 19 = 0.06 s. With wpm 20 and Farnsworth 10 it gives (1200 -
   * 372) / 200 / 19, about 0.218 s, which lengthens the gaps. A negative result is clamped to
   * zero.
   */
  private double durationSecondsFromFWPM(int wpm, int farnsworthWPM) {
    double totalSecondsForMorseCharactersOutput = wpm * 60D;
    double secondsForFirstPartOfStandardWpmWord = farnsworthWPM * 37.2;
    double secondsForSecondPartOfStandardWpmWord = farnsworthWPM * wpm;
    double secondsForFarnsworth = totalSecondsForMorseCharactersOutput - secondsForFirstPartOfStandardWpmWord;
    double secondsPerFarnsworth = secondsForFarnsworth / secondsForSecondPartOfStandardWpmWord;
    double secondsInDitsAndDashes = secondsPerFarnsworth / 19D;
    return Math.max(secondsInDitsAndDashes, 0);
  }

  private double[] buildBeepSamplesBasedOnSeconds(int numUnits, double duration) {
    int numSamples = MorseToAudioConverterUtils.determineNumSamplesForSmoothEnding(morseAudioDetails,
        duration, numUnits);
    double ringFrequency = MorseToAudioConverterUtils.phaseAngleIncrement(morseAudioDetails);
    double[] samples = new double[numSamples];
    for (int i = 0; i < samples.length; i++) {
      // Each sample advances the phase by a fixed angle, giving a unit-amplitude sine at the
      // configured frequency that starts at zero.
      samples[i] = Math.sin(i * ringFrequency);
    }
    return samples;
  }

  public byte[] convert(MorseCharacter character) {
    List<byte[]> sounds = new ArrayList<byte[]>();

    String morseCode = character.getMorseCode();
    for (int i = 0; i < morseCode.length(); i++) {
      char ditOrDah = morseCode.charAt(i);
      // Dits are the middle dot character U+00B7 and dahs are a hyphen. A character equal to the
      // space constant's code adds a word gap, and any other character adds nothing.
      if (ditOrDah == '\u00b7') {
        sounds.add(ditSound);
        addIntraCharPauseIfNeeded(sounds, morseCode, i);
      } else if (ditOrDah == '-') {
        sounds.add(dahSound);
        addIntraCharPauseIfNeeded(sounds, morseCode, i);
      } else if (Character.toString(ditOrDah).equals(
          MorseCodeConstants.SPACE.getMorseCode())) {
        sounds.add(betweenWordPauseSound);
      }
    }
    return MorseToAudioConverterUtils.listToByteArray(sounds);
  }

  /**
   * Adds the one-unit gap after every element except the last, so "·-" yields dit, gap, dah with
   * no trailing gap. The gap between characters is added by the player instead.
   */
  private void addIntraCharPauseIfNeeded(List<byte[]> sounds, String morseCode, int i) {
    if (i < morseCode.length() - 1) {
      sounds.add(intraCharacterPauseSound);
    }
  }

  public byte[] startTransmissionSound() {
    return startOfTransmissionSound;
  }

  public byte[] endOfTransmissionSound() {
    return endOfTransmissionSound;
  }

  public byte[] betweenCharacterPauseSound() {
    return betweenCharacterPauseSound;
  }

}
