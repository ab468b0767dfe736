/*
 * Plays a short preview of a Morse string using a module's speed, Farnsworth speed, tone and click
 * filter settings, on a background thread of its own.
 */
package com.zalremex.morsecodementor.player;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.smokyinklibrary.app.LogUtils;

public class MorseCodePlayerUtils {

  /**
   * Takes the first 20 characters of the string and returns at once while they play.
   */
  public static void playPreview(MorseString morseString, final ModuleConfiguration moduleConfiguration) {
    //only play the first 20 characters
    playImmediately(morseString.substring(0, 20), moduleConfiguration);
  }

  private static void playImmediately(final MorseString morseString, final ModuleConfiguration moduleConfiguration) {
    // Each call creates a new player and track on a thread named "Morse String Player". The
    // finally block stops the player even if playback throws, and an exception from stop is logged
    // rather than propagated.
    new Thread(new Runnable() {

      @Override
      public void run() {
        MorseCodePlayer player = new AudioMorseCodePlayer(moduleConfiguration.wordsPerMinute(), moduleConfiguration.effectiveFarnsworthWpm(),
            moduleConfiguration.frequencyHertz(), moduleConfiguration.keyClickFilter(), DefaultAudioPlayer.create());
        try {
          player.start();
          player.startTransmission();
          player.play(morseString);
          player.endTransmission();
        } finally {
          try {
            player.stop();
          } catch (Exception e) {
            LogUtils.error("Exception trying to stop the morse code player", e);
          }
        }
      }
    }, "Morse String Player").start();
  }

}
