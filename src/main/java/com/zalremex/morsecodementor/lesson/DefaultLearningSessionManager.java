/*
 * Builds, starts and stops one active Morse learning session at a time and tells registered
 * listeners how creation is going. createNewSessionAsync stops the current session and installs
 * the null session. It then hands construction to a background command, which stores the finished
 * session and notifies listeners, or reports any failure as an error message. startSession asks
 * for audio focus before starting the active session. The session's start and end callbacks start
 * and stop the service and release focus. Losing audio focus, whether permanently or transiently,
 * stops whichever session is active.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.android.MainThreadQueue;
import com.zalremex.morsecodementor.course.DefaultLearningSession;
import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.LearningSessionCallback;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.course.NullLearningSession;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.course.WordGeneratorFactoryProvider;
import com.zalremex.morsecodementor.narrator.WordNarrator;
import com.zalremex.morsecodementor.narrator.WordNarratorFactory;
import com.zalremex.morsecodementor.player.AudioMorseCodePlayer;
import com.zalremex.morsecodementor.player.DefaultAudioPlayer;
import com.zalremex.morsecodementor.service.AudioFocusInteractionManager;
import com.zalremex.morsecodementor.service.AudioInteractionListener;
import com.zalremex.morsecodementor.service.LearningSessionServiceStarter;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.background.BaseThreadCommand;
import com.zalremex.smokyinklibrary.background.ThreadManager;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultLearningSessionManager implements LearningSessionManager {

  private WordGeneratorFactoryProvider wordGeneratorFactoryProvider;
  private WordNarratorFactory wordNarratorFactory;
  private LearningSessionServiceStarter serviceStarter;
  private ThreadManager threadManager;
  private MainThreadQueue mainThreadQueue;
  private AudioFocusInteractionManager audioInteractionManager;
  /**
   * Starts as the shared null session so activeSession(), startSession() and stopSession() can be
   * called before any session has been built, with no null check. It is replaced only in the
   * creation command's doForegroundWork.
   */
  private LearningSession activeLearningSession = NullLearningSession.NULL_LEARNING_SESSION;
  /**
   * A single callback instance is handed to every session this manager builds, so each session's
   * start and end events reach the same service starter and audio focus manager.
   */
  private ManagerLearningSessionCallback learningSessionCallback = new ManagerLearningSessionCallback();
  /**
   * A set view over a ConcurrentHashMap, so listeners can be added or removed while a notification
   * loop is iterating. Adding the same listener twice has no effect.
   */
  private Set<LearningSessionManagerListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public DefaultLearningSessionManager(WordGeneratorFactoryProvider wordGeneratorFactoryProvider,
                                       WordNarratorFactory wordNarratorFactory,
                                       LearningSessionServiceStarter serviceStarter,
                                       ThreadManager threadManager,
                                       MainThreadQueue mainThreadQueue,
                                       AudioFocusInteractionManager audioInteractionManager) {
    this.wordGeneratorFactoryProvider = wordGeneratorFactoryProvider;
    this.wordNarratorFactory = wordNarratorFactory;
    this.serviceStarter = serviceStarter;
    this.threadManager = threadManager;
    this.mainThreadQueue = mainThreadQueue;
    this.audioInteractionManager = audioInteractionManager;
    // Registered at construction so that focus loss stops whichever session is active at that
    // moment, not just the one that existed when the listener was added.
    audioInteractionManager.addAudioInteractionListener(new SessionAudioInteractionListener());
  }

  @Override
  public void createNewSessionAsync(ModuleManager moduleManager) {
    // The old session is stopped before it is replaced so it is not left playing. Calls made while
    // the new session is being built then act on the null session instead of the stopped one.
    stopSession();
    activeLearningSession = NullLearningSession.NULL_LEARNING_SESSION;
    // Construction is queued on the thread manager as a command. Its doForegroundWork stores the
    // result, and its handleException reports a failure.
    threadManager.executeInBackground(new CreateSessionThreadCommand(moduleManager), "Creating the session");

    // Sent after the command is queued. Listeners then wait for either onSessionCreated or
    // onSessionError.
    notifyListenersOfCreationStarted();
  }

  @Override
  public void startSession() {
    // If focus is refused, listeners have already been sent an error and the active session is
    // left unstarted.
    if (!requestAndCheckAudioFocus()) {
      return;
    }
    activeLearningSession.start();
  }

  /**
   * Returns false, after sending listeners an error message, when the audio focus manager refuses
   * the request.
   */
  private boolean requestAndCheckAudioFocus() {
    if (!audioInteractionManager.requestAudioFocus()) {
      notifyListenersOfError("Couldn't start the lesson. Either a call is busy or another app is playing audio.");
      return false;
    }
    return true;
  }

  /**
   * Builds the audio chain first: a new DefaultAudioPlayer wrapped in an AudioMorseCodePlayer set
   * up with speed, Farnsworth speed, tone frequency and key click filter from the module
   * configuration. Any exception thrown here, or by the factories below, propagates to the
   * creation command's handleException.
   */
  private DefaultLearningSession createLearningSession(ModuleManager moduleManager) throws Exception {
    ModuleConfiguration config = moduleManager.moduleConfiguration();
    DefaultAudioPlayer player = DefaultAudioPlayer.create();
    AudioMorseCodePlayer morseCodePlayer = new AudioMorseCodePlayer(config.wordsPerMinute(),
                                                                    config.effectiveFarnsworthWpm(),
                                                                    config.frequencyHertz(),
                                                                    config.keyClickFilter(),
                                                                    player);

    // The factory is chosen by the module's course type, so different course types can turn the
    // same configuration into words in different ways.
    WordGeneratorFactory factory = wordGeneratorFactoryProvider.createWordGeneratorFactory(moduleManager.courseType());
    WordGenerator wordGenerator = factory.buildWordGenerator(config);
    WordNarrator wordNarrator = wordNarratorFactory.buildNarrator();
    DefaultLearningSession session = new DefaultLearningSession(moduleManager,
                                                                wordGenerator,
                                                                wordNarrator,
                                                                morseCodePlayer,
                                                                mainThreadQueue,
                                                                learningSessionCallback);
    return session;
  }

  @Override
  public LearningSession activeSession() {
    return this.activeLearningSession;
  }

  @Override
  public void stopSession() {
    // Acts on whatever session is active; while a new session is being built, that is the null
    // session.
    activeLearningSession.stop();
  }

  @Override
  public void addSessionListener(LearningSessionManagerListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeSessionListener(LearningSessionManagerListener listener) {
    listeners.remove(listener);
  }

  private void notifyListenersOfCreationStarted() {
    for (LearningSessionManagerListener listener : listeners) {
      listener.onSessionCreationStarted();
    }
  }

  private void notifyListenersOfCreated() {
    for (LearningSessionManagerListener listener : listeners) {
      // Passes the field as it is at call time, which is the session that doForegroundWork has
      // just stored.
      listener.onSessionCreated(this.activeLearningSession);
    }
  }

  private void notifyListenersOfError(String errorMessage) {
    for (LearningSessionManagerListener listener : listeners) {
      listener.onSessionError(errorMessage);
    }
  }

  private class ManagerLearningSessionCallback implements LearningSessionCallback {

    @Override
    public void onSessionStarted() {
      LogUtils.debug("DefaultLearningSessionManager.onSessionStarted, starting the service");
      serviceStarter.start();
    }

    @Override
    public void onSessionEnded() {
      LogUtils.debug("DefaultLearningSessionManager.onSessionEnded, ending the service");
      // Focus is released before the service is stopped, so audio focus is given up even though
      // the service is shut down afterwards.
      audioInteractionManager.releaseAudioFocus();
      serviceStarter.stop();
    }
  }

  private class CreateSessionThreadCommand extends BaseThreadCommand<LearningSession> {

    private final ModuleManager moduleManager;

    public CreateSessionThreadCommand(ModuleManager moduleManager) {
      this.moduleManager = moduleManager;
    }

    @Override
    public LearningSession executeBackground() throws Exception {
      return createLearningSession(moduleManager);
    }

    @Override
    protected void doForegroundWork(LearningSession result) {
      // The field is written here, in the foreground step, and not in executeBackground, which
      // only returns the built session.
      activeLearningSession = result;
      notifyListenersOfCreated();
    }

    @Override
    public void handleException(Exception ex) {
      LogUtils.error("Error creating the learning session", ex);
      // Listeners receive the exception message with a prefix, for example "Error creating the
      // session: " followed by the message of whatever was thrown during construction.
      notifyListenersOfError("Error creating the session: " + ex.getMessage());
    }
  }

  private class SessionAudioInteractionListener implements AudioInteractionListener  {

    @Override
    public void permanentAudioFocusLost() {
      // Permanent loss stops the session instead of pausing it.
      stopSession();
    }

    @Override
    public void transientAudioFocusLost() {
      // Transient loss is treated the same as permanent loss: the session is stopped, not paused.
      stopSession();
    }

    @Override
    public void transientCanDuckAudioFocusLost() {
      // we don't duck
    }
  }
}
