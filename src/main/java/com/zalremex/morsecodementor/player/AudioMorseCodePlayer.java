/*
 * Plays a MorseString as audio and reports each character to registered listeners. The constructor
 * builds a MorseToAudioConverter for the chosen speeds, tone and click filter, and subscribes an
 * inner listener to the AudioPlayer. play walks the string on the caller's thread and queues each
 * character before handing its gap and tone to the AudioPlayer. Each sound the AudioPlayer reports
 * as played pulls at most one queued character and turns it into a PLAYED_CHARACTER event for the
 * listeners. The expected order is start before playing and stop at the end; stop also detaches
 * the inner listener.
 */
package com.zalremex.morsecodementor.player;

import android.util.Log;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioMorseCodePlayer implements MorseCodePlayer {

  /**
   * Samples per second of the generated PCM. DefaultAudioPlayer.create opens its track at this
   * same rate, so changing it alters pitch and timing unless both stay in step.
   */
  public final static int SAMPLE_RATE = 11025;
  private static final String TAG = "AudioMorseCodePlayer";

  private final AudioPlayer audioPlayer;
  private final List<MorseCodePlayerListener> listeners =
      new CopyOnWriteArrayList<MorseCodePlayerListener>();
  private final MorseToAudioConverter converter;
  private final SoundPlayedListener soundPlayedListener = new SoundPlayedListener();
  private volatile boolean stopRequested = false;
  /**
   * Holds characters that were handed to the audio player but not yet reported. Its capacity is
   * 2048, and put waits while the queue is full.
   */
  private final BlockingQueue<MorseCharacter> playedQueue =
      new ArrayBlockingQueue<MorseCharacter>(2048);

  public AudioMorseCodePlayer(int wordsPerMinute,
                              int farnsworthWpm,
                              int frequencyHertz,
                              MorseAudioKeyClickFilter keyClickFilter,
                              AudioPlayer audioPlayer) {
    this.audioPlayer = audioPlayer;
    this.audioPlayer.addPlayerListener(soundPlayedListener);
    MorseAudioDetails morseAudioDetails = new MorseAudioDetails(wordsPerMinute,
        farnsworthWpm, AudioMorseCodePlayer.SAMPLE_RATE, frequencyHertz, keyClickFilter);
    converter = new MorseToAudioConverter(morseAudioDetails);
  }

  public void start() {
    audioPlayer.start();
  }

  public void play(MorseString morseString) {
    // Cleared on each call so a stop from an earlier string does not end this one. stop may set it
    // from another thread, and the loop then exits before the next character.
    stopRequested = false;
    Iterator<MorseCharacter> iter = morseString.iterator();
    MorseCharacter lastCharacterPlayed = null;
    while (iter.hasNext() && !stopRequested) {
      MorseCharacter morseCharacter = iter.next();
      playCharacter(morseCharacter, addCharacterGapBefore(morseCharacter, lastCharacterPlayed));
      lastCharacterPlayed = morseCharacter;
    }
  }

  /**
   * True only between two non-space characters. For "AB" the gap goes before B. For "A B" neither
   * the space nor B gets one, because the space converts to the word pause itself.
   */
  private boolean addCharacterGapBefore(MorseCharacter current, MorseCharacter previous) {
    return !current.equals(MorseCodeConstants.SPACE) && (previous != null &&
        !previous.equals(MorseCodeConstants.SPACE));
  }

  private void playCharacter(MorseCharacter morseCharacter, boolean addGapBefore) {
    try {
      // The character is queued before any sound is written, so the played event raised by the
      // first write below finds it waiting in the queue.
      playedQueue.put(morseCharacter);
    } catch (InterruptedException e) {
      Log.e(TAG, "Interruped while playing character");
      // An unqueued character is not played, and the interrupt is kept for the caller.
      Thread.currentThread().interrupt();
      return;
    }
    if (addGapBefore) {
      audioPlayer.play(converter.betweenCharacterPauseSound());
    }
    byte[] morseSound = converter.convert(morseCharacter);
    audioPlayer.play(morseSound);
  }

  private void notifyCharacterPlayedListeners(MorsePlayerCharacterEvent event) {
    for (MorseCodePlayerListener listener : listeners) {
      listener.characterPlayed(event);
    }
  }

  public void startTransmission() {
    audioPlayer.play(converter.startTransmissionSound());
  }

  public void endTransmission() {
    audioPlayer.play(converter.endOfTransmissionSound());
  }

  public void stop() {
    // The flag is set first so a play loop on another thread stops after its current character.
    // The listener is removed afterwards so no later sound events are turned into character
    // reports.
    stopRequested = true;
    AndroidUtils.runSafely(new Runnable() {
      @Override
      public void run() {
        audioPlayer.stop();
      }
    });
    audioPlayer.removePlayerListener(soundPlayedListener);
  }

  public void addPlayerListener(MorseCodePlayerListener playerListener) {
    listeners.add(playerListener);
  }

  public void removePlayerListener(MorseCodePlayerListener playerListener) {
    listeners.remove(playerListener);
  }

  private final class SoundPlayedListener implements AudioPlayerListener {

    @Override
    public void playedSound(AudioPlayerEvent audioPlayerEvent) {
      // A sound written while no character is queued, such as the start or end of transmission
      // sound, produces no event.
      if (playedQueue.isEmpty()) {
        return;
      }
      MorseCharacter morseCharacter = null;
      try {
        morseCharacter = playedQueue.take();
      } catch (InterruptedException e) {
        Log.e(TAG, "Interrupted while notifying of played characters");
        // No character was taken, so none is reported, and the interrupt is kept.
        Thread.currentThread().interrupt();
        return;
      }
      notifyCharacterPlayedListeners(
          new MorsePlayerCharacterEvent(MorsePlayerEvent.Type.PLAYED_CHARACTER, morseCharacter));
    }
  }
}
