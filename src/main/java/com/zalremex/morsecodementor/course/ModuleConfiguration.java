/*
 * Holds the duration, speed, tone frequency, delays and key-click filter a module runs with, read
 * through plain getters; only the constructor sets them. The class is abstract with no abstract
 * members, so only subclasses are instantiated.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.player.MorseAudioKeyClickFilter;

public abstract class ModuleConfiguration {
  public static final long DEFAULT_DURATION_MS = 0;

  private long configuredDurationMs;
  /**
   * The session times its play loop with this value, while friendlyDuration describes
   * configuredDurationMs, so the displayed and played durations can differ.
   */
  private final long effectiveDurationMs;
  private int wordsPerMinute;
  private int effectiveFarnsworthWpm;
  private int frequencyHertz;
  private final long startDelayMs;
  /**
   * Read by the session for the wait after play ends, unless a stop was requested.
   */
  private final long endDelayMs;
  private MorseAudioKeyClickFilter keyClickFilter;

  public ModuleConfiguration(long configuredDurationMs, long effectiveDurationMs, int wordsPerMinute, int effectiveFarnsworthWpm,
                             int frequencyHertz, long startDelayMs, long endDelayMs, MorseAudioKeyClickFilter keyClickFilter) {
    this.configuredDurationMs = configuredDurationMs;
    this.effectiveDurationMs = effectiveDurationMs;
    this.wordsPerMinute = wordsPerMinute;
    this.effectiveFarnsworthWpm = effectiveFarnsworthWpm;
    this.frequencyHertz = frequencyHertz;
    this.startDelayMs = startDelayMs;
    this.endDelayMs = endDelayMs;
    this.keyClickFilter = keyClickFilter;
  }

  public int wordsPerMinute() {
    return wordsPerMinute;
  }

  public int effectiveFarnsworthWpm() {
    return effectiveFarnsworthWpm;
  }

  public int frequencyHertz() {
    return frequencyHertz;
  }

  public MorseAudioKeyClickFilter keyClickFilter() {
    return keyClickFilter;
  }

  public long configuredDurationMs() {
    return configuredDurationMs;
  }

  public long effectiveDurationMs() {
    return effectiveDurationMs;
  }

  public long startDelayMs() {
    return startDelayMs;
  }

  public long endDelayMs() {
    return endDelayMs;
  }

  /**
   * Formats the configured duration, not the effective one the session plays for.
   */
  public String friendlyDuration() {
    return MorseUtils.friendlyDuration(configuredDurationMs());
  }

}
