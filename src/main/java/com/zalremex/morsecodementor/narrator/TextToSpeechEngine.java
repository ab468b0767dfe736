/*
 * Drives Android text to speech through an injected wrapper so that speak blocks its caller until
 * the phrases have been spoken. initialise builds the wrapper, and the init listener later picks a
 * locale, registers the progress listener, sets the rate and marks the engine initialised. speak
 * serialises callers on speechLock. Then, under initLock, it waits a configured delay, queues the
 * phrases, awaits a condition of initLock that progress callbacks or shutdown signal, and waits
 * again. The shared status is guarded by initLock and rechecked before each step, so speaking
 * before initialisation completes returns without speech.
 */
package com.zalremex.morsecodementor.narrator;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The engine works like this:
 * 1. Initialisation creates a text to speech wrapper whose init callback sets up the locale, speech rate
 * and progress listener.
 * 2. The speech progress callback wakes up the engine while it is waiting for speech to finish,
 * so that it can continue its work.
 */
public class TextToSpeechEngine implements SpeechEngine {

	/**
	 * Tried in this order; the first locale the engine reports as available in any of the three
	 * accepted forms becomes the speech language.
	 */
	private static final List<Locale> PREFERRED_LOCALES = Arrays.asList(Locale.US, Locale.UK, Locale.ENGLISH);
	/**
	 * Utterance id attached only to the last phrase queued by each speak call.
	 */
	private static final String TTS_ID = "com.zalremex.morsecodementor";
	private TextToSpeechWrapper textToSpeech;

	private InitialisedStatus initialisedStatus = InitialisedStatus.NOT_INITIALISED;
	/**
	 * Guards the status and wrapper creation, and owns the speech condition, so every await and
	 * signal on that condition must hold it.
	 */
	private Lock initLock = new ReentrantLock();

	private Condition waitForSpeechSignal = initLock.newCondition();
	/**
	 * Serialises speak callers: a second caller blocks here until the first sequence has been
	 * queued, awaited and delayed.
	 */
	private Lock speechLock = new ReentrantLock();
	private TextToSpeechWrapperFactory ttsWrapperFactory;

	public TextToSpeechEngine(TextToSpeechWrapperFactory ttsWrapperFactory) {
		this.ttsWrapperFactory = ttsWrapperFactory;
	}

	@Override
	public void initialise(final WordNarratorCallback wordNarratorCallback) {
		initLock.lock();
		try {
			AndroidUtils.runSafely(new Callable<Void>() {
				@Override
				public Void call() {
					// A repeated call after a status has been set returns without building a
					// second wrapper.
					if (initialisedStatus.initialisationAlreadySet()) {
						return null;
					}
					// The field is assigned only after create returns, so an init callback fired
					// from inside create still sees it as null; handleInitSuccess reports that
					// case.
					textToSpeech = ttsWrapperFactory.create(new SpeechInitListener(wordNarratorCallback));
					return null;
				}
			});
		} finally {
			initLock.unlock();
		}
	}

	@Override
	public void speak(List<String> phrases, SpeechEngineConfiguration configuration) {
		speechLock.lock();
		try {
			speakWaitAndDelay(phrases, configuration);
		} finally {
			speechLock.unlock();
		}
	}

	/**
	 * Checked at every nested step, so a status change made while a speak is waiting takes effect
	 * on the remaining steps.
	 */
	private void runIfInitialised(Callable<Void> toRun) {
		if (!initialisedStatus.isFullyInitialised()) {
			return;
		}
		AndroidUtils.runSafely(toRun);
	}

	private void stopWaitingForSpeech() {
		initLock.lock();
		try {
			waitForSpeechSignal.signalAll();
		} finally {
			initLock.unlock();
		}
	}

	/*
	 * Text to Speech is asynchronous. The progress listener wakes us up once the queued text
	 * has finished being spoken.
	 */
	private void speakWaitAndDelay(final List<String> phrases, final SpeechEngineConfiguration configuration) {
		// Held for the whole sequence, and the awaits below release it while waiting. Because it
		// is held from queueing until the await starts, a progress callback cannot signal before
		// the waiter is waiting.
		initLock.lock();
		try {
			runIfInitialised(new Callable<Void>() {
				@Override
				public Void call() {
					// An empty list skips both delays as well as the speech.
					if (phrases.isEmpty()) {
						return null;
					}
					delayAroundSpeech(configuration.beforeSpeechDelayMs());
					speakAndWait(phrases, configuration);
					delayAroundSpeech(configuration.afterSpeechDelayMs());
					return null;
				}
			});

		} finally {
			initLock.unlock();
		}
	}

	/**
	 * Must run with initLock held, as speakWaitAndDelay ensures. The await result is ignored, so
	 * an early wake just shortens the delay.
	 */
	private void delayAroundSpeech(final long delayMs) {
		runIfInitialised(new Callable<Void>() {
			@Override
			public Void call() throws Exception {

				/*
				 * Waits for up to delayMs, ending early if the speech signal is raised (e.g. on shutdown).
				 */
				waitForSpeechSignal.await(delayMs, TimeUnit.MILLISECONDS);
				return null;
			}
		});
	}

	private void speakAndWait(final List<String> phrases, final SpeechEngineConfiguration configuration) {
		runIfInitialised(new Callable<Void>() {
			@Override
			public Void call() {
				queuePhrases(phrases, configuration);
				waitForSpeechToFinish();
				return null;
			}
		});

	}

	private void queuePhrases(List<String> phrases, SpeechEngineConfiguration configuration) {

		/*
		Queue each phrase, separated by a silent utterance when an inter phrase delay is configured.
		 */
		for (Iterator<String> iterator = phrases.iterator(); iterator.hasNext(); ) {
			String phrase = iterator.next();

			// Only the last phrase gets an utterance id.
			HashMap<String, String> params = new HashMap<>();
			if (!iterator.hasNext()) {
				params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TTS_ID);
			}
			textToSpeech.speak(phrase, TextToSpeech.QUEUE_ADD, params);

			// With phrases a, b, c and a 200 ms gap, the queue becomes a, 200 ms silence, b, 200
			// ms silence, c, and only c carries TTS_ID. No silence follows the last phrase, and a
			// gap of 0 adds none at all.
			if (configuration.delayBetweenPhrasesMs() > 0 && iterator.hasNext()) {
				// Silence between phrases.
				textToSpeech.playSilentUtterance(configuration.delayBetweenPhrasesMs(), TextToSpeech.QUEUE_ADD, null);
			}
		}
	}

	/**
	 * Has no timeout: it relies on a progress callback or shutdown to signal, and returns on the
	 * first signal whichever utterance raised it.
	 */
	private void waitForSpeechToFinish() {
		runIfInitialised(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				/*
				 * Speaking is asynchronous; we are woken up by the progress listener or by shutdown.
				 */
				waitForSpeechSignal.await();
				return null;
			}
		});
	}

	@Override
	public void shutdown() {
		initLock.lock();
		try {
			if (!initialisedStatus.canBeShutdown()) {
				return;
			}
			AndroidUtils.runSafely(new Callable<Void>() {
				@Override
				public Void call() {
					LogUtils.debug("TextToSpeechEngine.call, shutting down");
					// The status is changed before signalling, so a woken speak thread rechecks a
					// status that has already changed before the wrapper itself is shut down.
					initialisedStatus = InitialisedStatus.SHUT_DOWN;
					stopWaitingForSpeech();
					textToSpeech.shutdown();
					return null;
				}
			});

		} finally {
			initLock.unlock();
		}
	}

	/**
	 * Done, error and stop all signal the waiter, so an utterance that fails or is stopped does
	 * not leave speak blocked. onStart needs no action.
	 */
	private class SpeechProgressListener extends UtteranceProgressListener {

		@Override
		public void onStart(String utteranceId) {
		}

		@Override
		public void onDone(String utteranceId) {
			stopWaitingForSpeech();
		}

		@Override
		public void onError(String utteranceId) {
			stopWaitingForSpeech();
		}

		@Override
		public void onStop(String utteranceId, boolean interrupted) {
			stopWaitingForSpeech();
		}
	}

	private class SpeechInitListener implements TextToSpeech.OnInitListener {

		private WordNarratorCallback wordNarratorCallback;

		public SpeechInitListener(WordNarratorCallback wordNarratorCallback) {
			this.wordNarratorCallback = wordNarratorCallback;
		}

		@Override
		public void onInit(int status) {
			initLock.lock();
			try {
				// Only the first result is applied; an init callback arriving after a status has
				// been set is ignored.
				if (initialisedStatus.initialisationAlreadySet()) {
					return;
				}
				handleInitStatus(status);
			} finally {
				initLock.unlock();
			}
		}

		private void handleInitStatus(int status) {
			if (status == TextToSpeech.SUCCESS) {
				handleInitSuccess();
			} else {
				handleInitFailure(status);
			}
		}

		private void handleInitFailure(int status) {
			initialisedStatus = InitialisedStatus.ERROR;
			wordNarratorCallback.failedToInitialise("Status code " + status);
		}

		private void handleInitSuccess() {
			if (textToSpeech == null) {
				wordNarratorCallback.failedToInitialise("Text to Speech initialised in the foreground and not in the background");
				return;
			}
			// The language is set first; without a usable locale the engine is marked failed and
			// no listener or rate is set.
			if (!initSpeechLanguage()) {
				initialisedStatus = InitialisedStatus.ERROR;
				return;
			}
			registerProgressListener();
			initSpeechRate();
			// The status is set before the callback, so a speak issued from initialised() on this
			// thread is not skipped. It re-enters initLock, which is reentrant.
			initialisedStatus = InitialisedStatus.INITIALISED;
			wordNarratorCallback.initialised();
		}

		private void initSpeechRate() {
			// On Android a rate of 1.0 is normal speed, so 0.9 speaks slightly slower.
			textToSpeech.setSpeechRate(0.9f);
		}

		private boolean initSpeechLanguage() {
			// Overwritten for each locale tried, so on failure it holds the result for
			// Locale.ENGLISH, the last in the list.
			int result = Integer.MIN_VALUE;
			for (Locale preferredLocale : PREFERRED_LOCALES) {
				result = textToSpeech.isLanguageAvailable(preferredLocale);
				if (result == TextToSpeech.LANG_AVAILABLE ||
						result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
						result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
					textToSpeech.setLanguage(preferredLocale);
					return true;
				}
			}

			// If ENGLISH returns LANG_MISSING_DATA, the missing-data message is sent whatever US
			// and UK returned; any other result sends its numeric code.
			if (result == TextToSpeech.LANG_MISSING_DATA) {
				wordNarratorCallback.failedToInitialise("English language data not installed for TTS");
			} else {
				wordNarratorCallback.failedToInitialise("Status code " + result);
			}
			return false;
		}

		private void registerProgressListener() {
			textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener());
		}
	}
}
