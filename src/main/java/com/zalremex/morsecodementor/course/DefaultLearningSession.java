/*
 * Runs one timed Morse session on a background thread. start() marks the session started and
 * launches a conductor thread, which starts the player, waits for the speech narrator to
 * initialise, sits through a start delay and then generates, narrates and plays words until the
 * configured duration runs out or stop() is called. The volatile stopRequested flag is the only
 * signal from the caller's thread to the conductor, and every wait polls it through a
 * StopRequested condition. Listener and callback notifications are posted to the main thread
 * queue, so they run there in posting order rather than on the conductor thread. Characters the
 * player reports as played are buffered, and generateResults scores them against the text given to
 * recordSession.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.Condition;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.android.MainThreadQueue;
import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.AccuracyReporter;
import com.zalremex.morsecodementor.lesson.LearningSessionCharacterPlayedEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionErrorEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionListener;
import com.zalremex.morsecodementor.lesson.SessionStatus;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.narrator.WordNarrator;
import com.zalremex.morsecodementor.narrator.WordNarratorCallback;
import com.zalremex.morsecodementor.player.MorseCodePlayer;
import com.zalremex.morsecodementor.player.MorseCodePlayerListener;
import com.zalremex.morsecodementor.player.MorsePlayerCharacterEvent;
import com.zalremex.morsecodementor.player.MorsePlayerEvent;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class DefaultLearningSession implements LearningSession {
  /**
   * Backed by a ConcurrentHashMap, so listeners can be added or removed from any thread while a
   * posted notification iterates the set; adding the same listener twice keeps one entry.
   */
  private final Set<LearningSessionListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<LearningSessionListener, Boolean>());
  /**
   * One instance for the session's lifetime, so the listener registered when the player starts is
   * the same object removed when it stops.
   */
  private final CharacterPlayedNotifier characterPlayedNotifier = new CharacterPlayedNotifier();
  private final ModuleManager moduleManager;
  private final WordGenerator wordGenerator;
  private final MorseCodePlayer morseCodePlayer;
  private final WordNarrator wordNarrator;
  /**
   * Written by both the caller's thread and the conductor thread; volatile makes each write
   * visible to the other.
   */
  private volatile SessionStatus status = SessionStatus.NOT_STARTED;
  /**
   * Set by stop() and read by the conductor between steps and by every delay; start() clears it.
   */
  private volatile boolean stopRequested = false;
  private final MainThreadQueue mainThreadQueue;
  private final LearningSessionCallback learningSessionCallback;

  /**
   * StringBuffer's synchronized appends let the player's character callbacks add to it while other
   * threads read it.
   */
  private final StringBuffer transmittedCharacters = new StringBuffer();
  /**
   * Empty until recordSession is called, so results generated before then compare against no
   * input.
   */
  private volatile String enteredCharacters = "";
  /**
   * Stays 0 until the play loop begins, after the start delay and preparation pause.
   */
  private volatile long startTimeMs = 0;
  /**
   * Left at 0 until waitForStartDelay sets it, so getStartDelayTimeLeftMs clamps to 0 before the
   * delay begins.
   */
  private volatile long startDelayEndTimeMs;

  public DefaultLearningSession(ModuleManager moduleManager, WordGenerator wordGenerator, WordNarrator wordNarrator,
                         MorseCodePlayer morseCodePlayer, MainThreadQueue mainThreadQueue,
                         LearningSessionCallback learningSessionCallback) {
    this.moduleManager = moduleManager;
    this.wordGenerator = wordGenerator;
    this.morseCodePlayer = morseCodePlayer;
    this.wordNarrator = wordNarrator;
    this.mainThreadQueue = mainThreadQueue;
    this.learningSessionCallback = learningSessionCallback;
  }

  /**
   * Blocks the conductor thread until the narrator reports success or failure; both callbacks
   * count the latch down, the failure one in a finally so await returns even if error notification
   * throws.
   */
  private void initialiseNarratorAndWait(WordNarrator wordNarrator) throws Exception {
    final CountDownLatch wordNarratorInitialised = new CountDownLatch(1);
    wordNarrator.initialise(new WordNarratorCallback() {
      @Override
      public void initialised() {
        wordNarratorInitialised.countDown();
      }

      @Override
      public void failedToInitialise(String reason) {
        try {
          Exception error = new Exception("The Text to Speech engine could not be started\n\n" + reason);

          // Sets ERROR before the latch is released, so startServices sees ERROR once await
          // returns and the session does not go on to RUNNING.
          markErrorStateAndNotifyError(error);
        } finally {
          wordNarratorInitialised.countDown();
        }
      }
    });
    wordNarratorInitialised.await();
  }

  private void markErrorStateAndNotifyError(Exception error) {
    // Status changes at once, while listeners hear of the error only when the main thread runs the
    // posted notification.
    status = SessionStatus.ERROR;
    notifySessionErrorListeners(new LearningSessionErrorEvent(error));
  }

  private void startCharacterConductor() {
    CharacterConductor characterConductor = new CharacterConductor();
    // Each call starts a new named thread; it ends when the conductor's run method returns.
    Thread controlThread = new Thread(characterConductor, "Morse Learning Session");

    controlThread.start();
  }

  @Override
  public void start() {
    // Cleared so a stop request left over from before does not make the new conductor exit at its
    // first check.
    this.stopRequested = false;
    // STARTED covers the time before services are up; the conductor moves the status to RUNNING
    // once they are.
    status = SessionStatus.STARTED;
    notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_INITIALISING));
    startCharacterConductor();
  }

  private void startMorseCodePlayer() {
    // The notifier is registered before the player starts, so characters it reports are appended
    // to transmittedCharacters.
    morseCodePlayer.addPlayerListener(characterPlayedNotifier);
    morseCodePlayer.start();
  }

  @Override
  public void stop() {
    // The flag is set before services stop, so the conductor's loop and delays see it and wind
    // down; the conductor's finally block also calls stopServices, so after a stop the player and
    // narrator are stopped twice.
    this.stopRequested = true;
    stopServices();
  }

  private void stopMorseCodePlayer() {
    morseCodePlayer.stop();
    morseCodePlayer.removePlayerListener(characterPlayedNotifier);
  }

  private void notifyCallbackOfEnded() {
    mainThreadQueue.post(new Runnable() {
      public void run() {
        learningSessionCallback.onSessionEnded();
      }
    });
  }

  private void notifyCallbackOfStarted() {
    mainThreadQueue.post(new Runnable() {
      public void run() {
        learningSessionCallback.onSessionStarted();
      }
    });
  }

  private void notifySessionChangedListeners(LearningSessionEvent event) {
    notifySessionListeners(new NotificationFunction<LearningSessionEvent>() {
      @Override
      public void execute(LearningSessionListener listener, LearningSessionEvent event) {
        listener.sessionChanged(event);
      }
    }, event);
  }

  private void notifySessionErrorListeners(LearningSessionErrorEvent event) {
    notifySessionListeners(new NotificationFunction<LearningSessionErrorEvent>() {
      @Override
      public void execute(LearningSessionListener listener, LearningSessionErrorEvent event) {
        listener.sessionError(event);
      }
    }, event);
  }

  private void notifySessionListeners(LearningSessionCharacterPlayedEvent event) {
    notifySessionListeners(new NotificationFunction<LearningSessionCharacterPlayedEvent>() {
      @Override
      public void execute(LearningSessionListener listener, LearningSessionCharacterPlayedEvent event) {
        listener.characterPlayed(event);
      }
    }, event);
  }

  /**
   * Shared by the three typed notifiers, each of which passes a function calling one listener
   * method; the loop runs on the main thread and visits the listeners present when it runs, not
   * when it was posted.
   */
  private <T> void notifySessionListeners(final NotificationFunction<T> notification, final T event) {
    mainThreadQueue.post(new Runnable() {
      @Override
      public void run() {
        for (LearningSessionListener learningSessionListener : listeners) {
          notification.execute(learningSessionListener, event);
        }
      }
    });
  }

  @Override
  public void addSessionListener(LearningSessionListener learningSessionListener) {
    listeners.add(learningSessionListener);
  }

  @Override
  public void removeSessionListener(LearningSessionListener learningSessionListener) {
    listeners.remove(learningSessionListener);
  }

  @Override
  public boolean canStart() {
    // Both predicates come from SessionStatus, so once a session has stopped this check never
    // allows it to start again.
    return !status.isRunning() && !status.hasStopped();
  }

  @Override
  public boolean canStop() {
    return status.isRunning() && !status.hasStopped();
  }

  @Override
  public void recordSession(String input) {
    this.enteredCharacters = input;
  }

  @Override
  public AccuracyReport generateResults() {
    AccuracyReporter accuracyReporter = new AccuracyReporter();
    // Scores every character the player has reported so far against the latest recorded input;
    // with no input recorded the entered side is empty.
    return accuracyReporter.generateReport(new MorseString(transmittedCharacters.toString()), new MorseString(enteredCharacters));
  }

  @Override
  public long getStartDelayTimeLeftMs() {
    // For example, with the delay ending at 10000 and now at 7500 this returns 2500; once the end
    // has passed, or before it is set, the difference is not positive and 0 is returned.
    long timeLeft = startDelayEndTimeMs - Utils.currentTimeInstantMs();
    return timeLeft > 0 ? timeLeft : 0;
  }

  @Override
  public ModuleManager moduleManager() {
    return moduleManager;
  }

  private ModuleConfiguration moduleConfiguration() {
    return moduleManager.moduleConfiguration();
  }

  @Override
  public long durationMs() {
    // Uses the effective duration, not the configured one that friendlyDuration shows.
    return moduleConfiguration().effectiveDurationMs();
  }

  @Override
  public long getStartDelayMs() {
    return moduleConfiguration().startDelayMs();
  }

  @Override
  public String getEnteredCharacters() {
    return enteredCharacters;
  }

  @Override
  public String getTransmittedCharacters() {
    return transmittedCharacters.toString();
  }

  @Override
  public long startTimeMs() {
    return startTimeMs;
  }

  /**
   * Body of the session thread: runs the session once from service start-up to the end
   * notification, checking stopRequested between phases.
   */
  private class CharacterConductor implements Runnable {
    /**
     * Pause after the start delay and its notification before the first word plays.
     */
    private static final int PREPARATION_DELAY_MS = 600;

    @Override
    public void run() {
      try {
        // False when a stop was requested before start-up or the narrator failed to initialise;
        // the finally block still stops services and reports the end.
        if (!startServices()) {
          return;
        }

        // RUNNING is set only after the player has started and the narrator is initialised.
        status = SessionStatus.RUNNING;
        notifyCallbackOfStarted();

        if (delayBeforeSessionStarts()) {
          return;
        }

        playWordsUntilTimeEnds();
        delayBeforeSessionEnds();

        // Reached only when the session ran its full course; the finally block sets STOPPED on the
        // other paths unless the status already counts as stopped.
        status = SessionStatus.STOPPED;
      } catch (Exception e) {
        markErrorStateAndNotifyError(e);
      } finally {
        // An early return, on a stop before or during the start delay, ends the session too.
        if (!status.hasStopped()) {
          status = SessionStatus.STOPPED;
        }
        // Runs on every exit, including errors and early returns, so services are stopped and the
        // end is reported exactly once per run.
        stopServicesAndNotifyEnded();
      }
    }

    private void stopServicesAndNotifyEnded() {
      try {
        stopServices();
        notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_ENDED));
      } finally {
        // In a finally so the owner's end callback is posted even if stopping services or
        // notifying listeners throws.
        notifyCallbackOfEnded();
      }
    }

    private void delayBeforeSessionEnds() {
      // A stop during play skips the end delay and its notification.
      if (stopRequested) {
        return;
      }

      notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_BEFORE_END_DELAY));
      waitForEndDelay();
    }

    // Returns true when a stop was requested during the start delay
    private boolean delayBeforeSessionStarts() throws InterruptedException {
      // Checked before and after the delay, so a stop during the delay skips the AFTER_START_DELAY
      // notification and the play loop.
      if (stopRequested) {
        return true;
      }

      notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_BEFORE_START_DELAY));
      waitForStartDelay();

      if (stopRequested) {
        return true;
      }

      notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_AFTER_START_DELAY));
      // Returns false whether or not a stop arrives during this pause; a stop here is caught by
      // the play loop's first check, so no word is played.
      Utils.delayFor(PREPARATION_DELAY_MS, new StopRequested());

      return false;
    }

    private void playWordsUntilTimeEnds() {
      // Timed from when playing begins; for example a start at 1000 with a 60000 duration gives an
      // end of 61000.
      startTimeMs = Utils.currentTimeInstantMs();
      long endTimeMs = startTimeMs + durationMs();
      boolean firstWord = true;
      notifySessionChangedListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_STARTED));

      morseCodePlayer.startTransmission();
      // The deadline and the stop flag are checked only between words, so a session can run past
      // endTimeMs by the length of its last word and that word's narration.
      while (playLoopIsBusy(endTimeMs)) {
        MorseWord morseWord = wordGenerator.generateWord();
        beforeWord(morseWord, firstWord);
        morseCodePlayer.play(morseWord.morseString());
        afterWord(morseWord, firstWord);
        firstWord = false;
      }
      morseCodePlayer.endTransmission();
    }

    private boolean playLoopIsBusy(long endTimeMs) {
      return Utils.currentTimeInstantMs() < endTimeMs && !stopRequested;
    }

    private void beforeWord(MorseWord wordToPlay, boolean beginningOfSession) {
      wordNarrator.narrateBeforeWord(wordToPlay, beginningOfSession);
    }

    private void afterWord(MorseWord wordToPlay, boolean beginningOfSession) {
      // A word space is played after each word, before the after-word narration.
      morseCodePlayer.play(MorseString.stringFor(MorseCodeConstants.SPACE));
      wordNarrator.narrateAfterWord(wordToPlay, beginningOfSession);
    }

    private void waitForStartDelay() {
      // Stored as an absolute time so other threads can compute the time left through
      // getStartDelayTimeLeftMs.
      startDelayEndTimeMs = Utils.currentTimeInstantMs() + moduleConfiguration().startDelayMs();
      Utils.delayUntil(startDelayEndTimeMs, new StopRequested());
    }

    private void waitForEndDelay() {
      Utils.delayFor(moduleConfiguration().endDelayMs(), new StopRequested());
    }
  }

  /**
   * Condition handed to the Utils delays so a stop request cuts any wait short.
   */
  private class StopRequested implements Condition {
    @Override
    public boolean applies() {
      return stopRequested;
    }
  }

  private class CharacterPlayedNotifier implements MorseCodePlayerListener {
    @Override
    public void playerEvent(MorsePlayerEvent morsePlayerEvent) {
    }

    @Override
    public void characterPlayed(MorsePlayerCharacterEvent morsePlayerEvent) {
      // Runs on whichever thread the player calls back on; the listener notification is posted to
      // the main thread.
      transmittedCharacters.append(morsePlayerEvent.getMorseCharacter().getCharacter());
      notifySessionListeners(new LearningSessionCharacterPlayedEvent(LearningSessionEvent.Type.PLAYED_CHARACTER));
    }
  }

  /**
   * Starts the player before the narrator; returns false when a stop was already requested or
   * narrator start-up set ERROR.
   */
  private boolean startServices() throws Exception {
    if (stopRequested) {
      return false;
    }
    startMorseCodePlayer();
    initialiseNarratorAndWait(wordNarrator);
    return status != SessionStatus.ERROR;
  }

  /**
   * Called from both stop() and the conductor's finally block.
   */
  private void stopServices() {
    stopMorseCodePlayer();
    wordNarrator.shutdown();
  }

  /**
   * Adapts one listener method to the shared notification loop.
   */
  private interface NotificationFunction<T> {
    void execute(LearningSessionListener learningSessionListener, T event);
  }

}
