/*
 * Streams 16-bit mono PCM arrays to an AudioTrackWrapper and notifies listeners after each write.
 * create opens an Android AudioTrack in streaming mode at AudioMorseCodePlayer's sample rate with
 * a 4096-byte buffer. start sets the track playing, and play writes only while it is not stopped.
 * stop stops, flushes and releases the track, after which it cannot be played again.
 */
package com.zalremex.morsecodementor.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays Morse Code sounds and works in tandem with AudioMorseCodePlayer.
 */
public class DefaultAudioPlayer implements AudioPlayer {

  private final static int BUFFER_SIZE = 4096;

  private volatile AudioTrackWrapper audioTrack;
  private final List<AudioPlayerListener> listeners = new CopyOnWriteArrayList<AudioPlayerListener>();

  public DefaultAudioPlayer(AudioTrackWrapper audioTrackWrapper) {
    audioTrack = audioTrackWrapper;
  }

  public static DefaultAudioPlayer create() {
    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
        AudioMorseCodePlayer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE,
        AudioTrack.MODE_STREAM);
    AudioTrackWrapper wrapper = new AndroidAudioTrackWrapper(audioTrack);
    return new DefaultAudioPlayer(wrapper);
  }

  public void start() {
    audioTrack.play();
  }

  public void play(byte[] sound) {
    // A newly created track is in the stopped state, so any sound passed before start, or after
    // stop, is dropped and no listener is notified.
    if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
      audioTrack.write(sound, 0, sound.length);
      notifyPlayerListeners(new AudioPlayerEvent());
    }
  }

  public void stop() {
    // Returning early on a track that is already stopped keeps a second stop from stopping and
    // releasing it again.
    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
      return;
    }
    audioTrack.stop();
    audioTrack.flush();
    audioTrack.release();
  }

  public void addPlayerListener(AudioPlayerListener playerListener) {
    listeners.add(playerListener);
  }

  public void removePlayerListener(AudioPlayerListener playerListener) {
    listeners.remove(playerListener);
  }

  private void notifyPlayerListeners(AudioPlayerEvent audioPlayerEvent) {
    for (AudioPlayerListener listener : listeners) {
      listener.playedSound(audioPlayerEvent);
    }
  }
}
