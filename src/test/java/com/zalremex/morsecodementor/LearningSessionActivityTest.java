/*
 * Drives the lesson session screen through Robolectric as a user would. Each test opens the screen
 * from the overview, presses Start or types answers, and polls with AppRun.settle until the app's
 * own threads reach the state being checked. The settings written before each test keep sessions
 * short. The RealTimeAudio rule makes played sound take real time and counts its bytes, so a test
 * can tell whether any Morse was played. The helpers that open and run a session are public and
 * static.
 */
package com.zalremex.morsecodementor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.NullLearningSession;
import com.zalremex.morsecodementor.lesson.LessonSessionResultsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The main looper's queued work runs only when the test idles it, which is why the helpers keep
 * calling AppRun.idle or settle.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningSessionActivityTest {

    /**
     * A new rule comes with each test instance and is registered for that test only, so
     * bytesWritten starts at zero and the zero checks see only that test's audio.
     */
    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    @Before
    public void shortSessions() {
        // Runs before each test: a 1-second lesson with no start or end delay, so a started
        // session ends soon after Start; tests that need a countdown overwrite startDelaySeconds
        // after this.
        AppRun.prefs("lessonDurationSeconds", "1", "startDelaySeconds", "0", "endDelaySeconds", "0");
    }

    /** Overview Start, then the session screen, with its session created. */
    public static LearningSessionActivity openSessionScreen() throws Exception {
        // Launches the app's launcher screen and presses its lessonOverviewStartLesson button.
        return openSessionScreen(AppRun.launch().get(), R.id.lessonOverviewStartLesson);
    }

    public static LearningSessionActivity openSessionScreen(Activity overview, int startButton) {
        // Polls until the overview has enabled the button, then clicks it.
        AppRun.settle(() -> overview.findViewById(startButton).isEnabled());
        overview.findViewById(startButton).performClick();
        // Fails unless the click started LearningSessionActivity, then builds the screen and
        // drives it to resumed.
        LearningSessionActivity session = AppRun.startedActivity(overview, LearningSessionActivity.class);
        // Ready means two things: the application's manager holds a real session rather than
        // NULL_LEARNING_SESSION, and the screen's Start button is enabled.
        AppRun.settle(() -> activeSession() != NullLearningSession.NULL_LEARNING_SESSION
                && session.findViewById(R.id.startSession).isEnabled());
        return session;
    }

    public static LearningSession activeSession() {
        // Until a session screen has created a session, this is the null session.
        return AppRun.app().learningSessionManager().activeSession();
    }

    @Test
    public void startPlaysTheLessonUntilTheDurationEndsThenOpensTheLessonResults() throws Exception {
        // A 1-second start delay, so the "Starting session in" countdown dialog appears.
        AppRun.prefs("startDelaySeconds", "1");
        LearningSessionActivity session = openSessionScreen();
        assertEquals("Lesson Session", session.getTitle().toString());
        // With no wordsPerMinute stored, the summary shows 20 WPM.
        assertTrue(AppRun.text(session, R.id.sessionSummary).contains("WPM: 20"));

        session.findViewById(R.id.startSession).performClick();
        // Polls until the latest dialog is the countdown ProgressDialog with its countdown
        // message.
        AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("Starting session in"));
        // Waits until the screen starts another activity, which the last line expects to be the
        // lesson results.
        AppRun.settle(() -> shadowOf(session).peekNextStartedActivity() != null);

        String transmitted = AppRun.text(session, R.id.transmittedCharacters);
        // With the settings in effect, only K, M and word spaces are transmitted.
        assertTrue(transmitted, transmitted.trim().matches("[KM ]+"));
        assertTrue(audio.bytesWritten.get() > 0);
        // The countdown dialog has been dismissed by the time the session ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Consumes the started intent and opens the results screen; fails if a different screen
        // was started.
        AppRun.startedActivity(session, LessonSessionResultsActivity.class);
    }

    @Test
    public void focusLostDuringTheStartDelayEndsTheSessionAsStopped() throws Exception {
        // Three seconds leave time to take focus away while the countdown is still showing.
        AppRun.prefs("startDelaySeconds", "3");
        LearningSessionActivity session = openSessionScreen();
        session.findViewById(R.id.startSession).performClick();
        AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        AudioManager audioManager = (AudioManager) session.getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener from the app's last audio focus request directly, as the system would
        // on a permanent loss.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppRun.settle(() -> shadowOf(session).peekNextStartedActivity() != null);

        // The session can no longer be stopped, so it has ended, and the countdown dialog is gone.
        assertFalse(activeSession().canStop());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Starts the session and, once its first word has been played, types that word followed by
     * one wrong character; the session then runs to its end.
     */
    public static String runTypingTheWordAndOneWrongCharacter(LearningSessionActivity session) {
        session.findViewById(R.id.startSession).performClick();
        // A trailing space in the transmitted text marks the end of the first word.
        AppRun.settle(() -> AppRun.text(session, R.id.transmittedCharacters).endsWith(" "));
        String word = AppRun.text(session, R.id.transmittedCharacters).trim();
        // The extra character always differs from the word's last one: for the word KMK the typed
        // text is KMKM, and for KMM it is KMMK.
        char last = word.charAt(word.length() - 1);
        ((EditText) session.findViewById(R.id.sessionEnteredCharacters)).append(word + (last == 'K' ? 'M' : 'K'));
        // Then waits for the session to end and start its next screen.
        AppRun.settle(() -> shadowOf(session).peekNextStartedActivity() != null);
        return word;
    }

    @Test
    public void refusedAudioFocusGivesTheMessageAndNoSession() throws Exception {
        LearningSessionActivity session = openSessionScreen();
        AudioManager audioManager = (AudioManager) session.getSystemService(Context.AUDIO_SERVICE);
        // The next audio focus request the app makes is refused.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);

        session.findViewById(R.id.startSession).performClick();
        // Runs the main-thread work queued by the click.
        AppRun.idle();

        assertEquals("Couldn't start the lesson. Either a call is busy or another app is playing audio.",
                ShadowToast.getTextOfLatestToast());
        // The session stays ready to start, and no audio was written.
        assertTrue(activeSession().canStart());
        assertEquals(0, audio.bytesWritten.get());
    }

    private static KeyboardView.OnKeyboardActionListener keyListener(KeyboardView view) throws Exception {
        // getOnKeyboardActionListener is protected on KeyboardView, so reflection is used to reach
        // the listener the screen registered.
        Method method = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        method.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) method.invoke(view);
    }

    private static void press(KeyboardView view, String label) throws Exception {
        // Presses the key with this label the way KeyboardView would: a key with output text, such
        // as a prosign key, goes to onText, and any other key goes to onKey with its first code.
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                if (key.text != null) {
                    keyListener(view).onText(key.text);
                } else {
                    keyListener(view).onKey(key.codes[0], key.codes);
                }
                return;
            }
        }
        // No key on this layout carries the label.
        throw new AssertionError("No key " + label);
    }

    private static String fourthRowKey(KeyboardView view, int index) {
        List<Keyboard.Key> keys = view.getKeyboard().getKeys();
        // Position 30 in the key list is taken as the first key of the fourth row, so index counts
        // along that row.
        return String.valueOf(keys.get(30 + index).label);
    }

    @Test
    public void keysTypedOnTheAppKeyboardsReachTheEnteredText() throws Exception {
        // Each pass stores a keyboard type and then opens a fresh session screen, so both layouts
        // are checked in one test.
        for (String keyboardType : new String[] {"App keyboard (QWERTY)", "App keyboard (QWERTZ)"}) {
            AppRun.prefs("lessonKeyboardType", keyboardType);
            LearningSessionActivity session = openSessionScreen();
            KeyboardView keyboard = session.findViewById(R.id.morseKeyboard);
            assertEquals(View.VISIBLE, keyboard.getVisibility());
            // The two layouts differ in the fourth row's first key: Y on QWERTZ, Z on QWERTY.
            assertEquals(keyboardType.contains("QWERTZ") ? "Y" : "Z", fourthRowKey(keyboard, 0));

            // Traced through the listener, the presses give K, then KM, then K again after DEL,
            // then K<BT>, then K<BT> with a space, and finally K<BT> 5.
            press(keyboard, "K");
            press(keyboard, "M");
            press(keyboard, "DEL");
            press(keyboard, "<BT>");
            press(keyboard, "SPACE");
            press(keyboard, "5");

            assertEquals("K<BT> 5", activeSession().getEnteredCharacters());
            // Back, while the app keyboard shows, hides the keyboard instead of leaving the
            // screen.
            session.onBackPressed();
            assertEquals(View.GONE, keyboard.getVisibility());
            assertFalse(session.isFinishing());
        }
    }

    @Test
    public void theDeviceKeyboardTakesOnlyMorseCharactersInUpperCase() throws Exception {
        AppRun.prefs("lessonKeyboardType", "Device keyboard");
        LearningSessionActivity session = openSessionScreen();
        assertEquals(View.GONE, session.findViewById(R.id.morseKeyboard).getVisibility());

        ((EditText) session.findViewById(R.id.sessionEnteredCharacters)).append("km~?");

        // Text typed into the field is filtered before it reaches the session: km~? becomes KM?,
        // with the letters raised to upper case and the tilde dropped.
        assertEquals("KM?", activeSession().getEnteredCharacters());
    }

    @Test
    public void switchingToTheDeviceKeyboardTakesEffectWhenTheScreenRebuildsItsKeyboard() throws Exception {
        AppRun.prefs("lessonKeyboardType", "App keyboard (QWERTY)");
        LearningSessionActivity session = openSessionScreen();
        EditText entered = session.findViewById(R.id.sessionEnteredCharacters);
        // The setting changes while the screen is open; the effect is checked only after
        // onConfigurationChanged and a click on the field.
        AppRun.prefs("lessonKeyboardType", "Device keyboard");

        session.onConfigurationChanged(session.getResources().getConfiguration());
        entered.performClick();

        assertEquals(View.GONE, session.findViewById(R.id.morseKeyboard).getVisibility());
        // With the device keyboard, the field brings up the system's soft input when it gains
        // focus.
        assertTrue(entered.getShowSoftInputOnFocus());
    }

    /** Runs a started session to its end, answering the speech engine as a device would. */
    private static void runWithSpeechEngine(LearningSessionActivity session) {
        // Lets the shadow speech engine report US English as available.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        session.findViewById(R.id.startSession).performClick();
        AppRun.settle(() -> {
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // On the first poll after the engine exists, its start-up is completed with SUCCESS.
            // Once the utterance listener is set, each later poll reports the utterance with the
            // app's id as finished, so any narration the session waits on completes.
            if (tts != null && shadowOf(tts).getUtteranceProgressListener() == null) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            } else if (tts != null) {
                shadowOf(tts).getUtteranceProgressListener().onDone("com.zalremex.morsecodementor");
            }
            return shadowOf(session).peekNextStartedActivity() != null;
        });
    }

    @Test
    public void narrationSpeaksEachWordAfterItsMorseCharacterByCharacter() throws Exception {
        // Narration follows each word, spelled with the ITU phonetic alphabet and with no delay
        // before or after it, so the spoken words can be matched to the transmitted letters.
        AppRun.prefs("narrationMode", "Enabled", "narrationLocation", "After the word",
                "narrationPronunciationUnitMode", "Character by character",
                "narrationCharacterPronunciationStyle", "ITU phonetic alphabet",
                "beforeNarrationDelaySeconds", "0", "afterNarrationDelaySeconds", "0");
        LearningSessionActivity session = openSessionScreen();

        runWithSpeechEngine(session);

        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertFalse(spoken.isEmpty());
        StringBuilder spokenLetters = new StringBuilder();
        for (String phrase : spoken) {
            // Each phrase must be Kilo or Mike, and its first letter is the character it names.
            assertTrue(phrase, phrase.equals("Kilo") || phrase.equals("Mike"));
            spokenLetters.append(phrase.charAt(0));
        }
        String transmitted = AppRun.text(session, R.id.transmittedCharacters).replace(" ", "");
        // The spoken letters must be a prefix of the transmitted letters with spaces removed: a
        // transmitted KM MK gives KMMK, and speaking Kilo, Mike, Mike gives KMM, which matches.
        assertTrue(transmitted + " / " + spokenLetters, transmitted.startsWith(spokenLetters.toString()));
    }

    @Test
    public void aSpeechEngineThatFailsToStartShowsTheErrorAndEndsTheScreen() throws Exception {
        AppRun.prefs("narrationMode", "Enabled");
        LearningSessionActivity session = openSessionScreen();

        session.findViewById(R.id.startSession).performClick();
        // Each poll answers the newest engine's start-up with ERROR, until the screen is
        // finishing.
        AppRun.settle(() -> {
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null) {
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
            }
            return session.isFinishing();
        });

        // The user is told that the engine would not start, and no Morse was played.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("The Text to Speech engine could not be started"));
        assertEquals(0, audio.bytesWritten.get());
    }
}
