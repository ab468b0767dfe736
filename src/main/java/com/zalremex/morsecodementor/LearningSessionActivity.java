/*
 * Runs a learning session held by the application-wide session manager: the user starts and stops
 * it, sees the characters sent, and types answers on an in-app Morse keyboard. On resume it
 * registers two listeners on the manager and one on the active session, then refreshes every view
 * from the session's current state. On pause it removes those listeners, stops the session unless
 * the background-mode preference keeps it running, and finishes the activity. Session events reach
 * LearningSessionEventsHandler, which drives the start countdown dialog and the chronometer and
 * opens the results screen when the session ends.
 */
package com.zalremex.morsecodementor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.lesson.BaseLearningSessionManagerListener;
import com.zalremex.morsecodementor.lesson.LearningSessionCharacterPlayedEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionErrorEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionListener;
import com.zalremex.morsecodementor.lesson.LearningSessionManager;
import com.zalremex.smokyinklibrary.android.ViewUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.app.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LearningSessionActivity extends BaseMorseActivity {


    private ImageButton startSession;
    private ImageButton stopSession;
    private TextView transmittedCharacters;
    private EditText enteredCharacters;
    private TextView sessionSummary;
    private Chronometer elapsedTimer;
    private KeyboardView morseKeyboardView;
    private View enteredCharactersContainer;
    private View transmittedCharactersContainer;
    private MorseKeyboardManager morseKeyboardManager;
    /**
     * Always the same instance, so the one added to a new session in onSessionCreated is also the
     * one removeSessionListener finds when the screen pauses.
     */
    private final LearningSessionEventsHandler learningSessionEventsHandler = new LearningSessionEventsHandler();

    private LearningSessionCreationListener learningSessionCreationListener = new LearningSessionCreationListener();
    private LearningSessionErrorListener learningSessionErrorListener = new LearningSessionErrorListener();


    /**
     * The last-course preference is written right after the start request, whether or not the new
     * screen has appeared yet.
     */
    public static void switchToLearningSession(CourseType course, Activity activity) {
        activity.startActivity(new Intent(activity, course.learningSessionActivity()));
        MorseApplication.morseApplication(activity).getPrefsManager().lastCourseTypeCompleted(course);
    }


    /**
     * The keyboard is built last because MorseKeyboardManager is handed the entered-characters
     * field and the prefs manager, which must already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_session);
        startSession = (ImageButton) findViewById(R.id.startSession);
        stopSession = (ImageButton) findViewById(R.id.stopSession);

        transmittedCharactersContainer = findViewById(R.id.transmittedCharactersContainer);
        transmittedCharacters = (TextView) findViewById(R.id.transmittedCharacters);
        // Without a movement method the TextView cannot scroll, so scrollTransmittedCharactersDown
        // would have nothing to move.
        transmittedCharacters.setMovementMethod(new ScrollingMovementMethod());

        enteredCharactersContainer = findViewById(R.id.sessionEnteredCharactersContainer);
        enteredCharacters = (EditText) findViewById(R.id.sessionEnteredCharacters);
        // The watcher fires on every edit, including the setText in updateEnteredCharacters, so
        // restoring the field from the session also records it back to the session.
        enteredCharacters.addTextChangedListener(new RecordEnteredCharactersListener());

        sessionSummary = (TextView) findViewById(R.id.sessionSummary);

        elapsedTimer = (Chronometer) findViewById(R.id.elapsedTimer);



        morseKeyboardView = (KeyboardView) findViewById(R.id.morseKeyboard);
        morseKeyboardView.setPreviewEnabled(false);
        initialiseKeyboard();
    }

    /**
     * Passes the whole field text on every change, not just the part that changed.
     */
    private void recordEnteredCharacters() {
        learningSession().recordSession(enteredCharacters.getText().toString());
    }

    private void initialiseKeyboard() {
        morseKeyboardManager = new MorseKeyboardManager(morseKeyboardView, this, enteredCharacters, prefsManager());
        morseKeyboardManager.initialiseKeyboard();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);

    }

    /**
     * Called on every session event and session error, so the buttons follow the session's own
     * canStart and canStop answers.
     */
    private void updateButtonEnablement() {
        startSession.setEnabled(learningSession().canStart());
        stopSession.setEnabled(learningSession().canStop());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("LearningSessionActivity.onResume, activity = " + this);
        registerSessionListeners();
        updatePageDetails();
    }

    private void registerSessionListeners() {
        learningSessionManager().addSessionListener(learningSessionCreationListener);
        learningSessionManager().addSessionListener(learningSessionErrorListener);
        learningSession().addSessionListener(learningSessionEventsHandler);
    }

    /**
     * Also runs when the manager creates a new session, so every view is rebuilt from whichever
     * session is now active.
     */
    private void updatePageDetails() {
        updatePageTitle();
        updateButtonEnablement();
        updateSessionSummary();
        updateEnteredCharacters();
        updateTransmittedCharacters();
        updateElapsedTimer();
    }

    private void updatePageTitle() {
        // A course whose title is "Letters" gives the title "Letters Session".
        setTitle(String.format("%s Session", courseType().title()));
    }

    private CourseType courseType() {
        return moduleManager().courseType();
    }

    private void updateSessionSummary() {
        PrefsManager prefsManager = prefsManager();
        StringBuilder friendlySessionSummary = new StringBuilder();
        // With 20 WPM and Farnsworth enabled at 10, the text reads "<duration>, WPM: 20,
        // Farnsworth: 10"; the Farnsworth part appears only when that preference is on.
        friendlySessionSummary.append(MorseUtils.friendlyDuration(moduleConfiguration().effectiveDurationMs()));
        friendlySessionSummary.append(", WPM: " + moduleConfiguration().wordsPerMinute());

        if (prefsManager.enableFarnsworthTiming()) {
            friendlySessionSummary.append(", Farnsworth: " + prefsManager.farnsworthWpm());
        }
        sessionSummary.setText(friendlySessionSummary.toString());
    }

    private ModuleConfiguration moduleConfiguration() {
        return moduleManager().moduleConfiguration();
    }

    private ModuleManager moduleManager() {
        return learningSession().moduleManager();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the in-app keyboard when it is visible; a later press
        // leaves the screen.
        if (morseKeyboardManager.hideAppKeyboardIfVisible()) {
            return;
        }
        super.onBackPressed();
    }

    private void updateTransmittedCharacters() {
        // The container is shown or hidden by preference, but the text is filled in either way.
        ViewUtils.updateVisibility(transmittedCharactersContainer, prefsManager().showLessonOutput());
        transmittedCharacters.setText(learningSession().getTransmittedCharacters());
    }

    private void updateEnteredCharacters() {
        // Moving the cursor after setText puts it at the end, so new keystrokes are added to the
        // end of the restored input.
        ViewUtils.updateVisibility(enteredCharactersContainer, prefsManager().isUsingKeyboardInteraction());
        enteredCharacters.setText(learningSession().getEnteredCharacters());
        moveToEndOfEnteredCharacters();
    }

    private void moveToEndOfEnteredCharacters() {
        ViewUtils.moveCursorToEndOfText(enteredCharacters);
    }

    /**
     * Once the session has a start time the chronometer counts from it, so a resumed screen shows
     * the full elapsed time; before that the base is now and the chronometer stays stopped.
     */
    private void updateElapsedTimer() {
        long elapsedTimerStartTimeMs = elapsedTimerStartTimeMs();
        elapsedTimer.setBase(elapsedTimerStartTimeMs);
        if (startTimeIsSet()) {
		    elapsedTimer.start();
        }
    }

    private long elapsedTimerStartTimeMs() {
        if (startTimeIsSet()) {
            return learningSession().startTimeMs();
        }
        return Utils.currentTimeInstantMs();
    }

    /**
     * A start time of zero or less means the session has not started yet.
     */
    private boolean startTimeIsSet() {
        return learningSession().startTimeMs() > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("LearningSessionActivity.onPause, activity = " + this);
        // In foreground mode leaving the screen ends the session; in background mode it keeps
        // running with no listener from this screen.
        if (!prefsManager().lessonBackgroundMode().isBackground()) {
            learningSessionManager().stopSession();
        }
        unregisterSessionListeners();
        // The activity finishes on every pause, so returning always builds a fresh instance
        // through onCreate.
        finishWhenPaused();
    }

    private void finishWhenPaused() {
        finish();
    }

    /**
     * A session left running in the background no longer reports to this screen, so the start
     * countdown is taken down here.
     */
    @Override
    protected void onDestroy() {
        learningSessionEventsHandler.removeStartProgressDialog();
        super.onDestroy();
    }

    private void unregisterSessionListeners() {
        // The events handler is removed from the session that is active at pause time, and the
        // manager listeners are removed afterwards.
        learningSession().removeSessionListener(learningSessionEventsHandler);
        learningSessionManager().removeSessionListener(learningSessionCreationListener);
        learningSessionManager().removeSessionListener(learningSessionErrorListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard is built again with the same views so its layout suits the new
        // configuration.
        initialiseKeyboard();
    }

    /**
     * Takes a View so it can serve as a click handler, and ignores it; the state change comes back
     * later as sessionChanged events.
     */
    public void startSession(View view) {
        learningSessionManager().startSession();
    }

    public void stopSession(View view) {
        learningSessionManager().stopSession();
    }

    /**
     * Looked up on every call, so it always gives the manager's current session, which changes
     * when a new one is created.
     */
    private LearningSession learningSession() {
        return learningSessionManager().activeSession();
    }

    private LearningSessionManager learningSessionManager() {
        return MorseApplication.morseApplication(this).learningSessionManager();
    }


    /**
     * When the manager creates a session, the events handler is attached to it and the whole page
     * is refreshed.
     */
    private class LearningSessionCreationListener extends BaseLearningSessionManagerListener {
        @Override
        public void onSessionCreated(LearningSession newSession) {
            LogUtils.debug("LearningSessionActivity.onSessionCreated, adding session manager listener");
            learningSession().addSessionListener(learningSessionEventsHandler);
            updatePageDetails();
        }
    }

    /**
     * Manager errors are only shown as a message; the screen stays open, unlike in sessionError.
     */
    private class LearningSessionErrorListener extends BaseLearningSessionManagerListener {
        @Override
        public void onSessionError(String errorMessage) {
            MessageUtils.displayLongMessage(errorMessage, LearningSessionActivity.this);
        }
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    private class RecordEnteredCharactersListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            recordEnteredCharacters();
        }
    }


    private class LearningSessionEventsHandler implements LearningSessionListener {

        /**
         * Shared between the UI thread and the countdown runnable posted by the timer.
         */
        private volatile ProgressDialog startProgressDialog;
        private Timer startProgressWatcher;

        @Override
        public void characterPlayed(LearningSessionCharacterPlayedEvent characterPlayedEvent) {
            transmittedCharacters.setText(learningSession().getTransmittedCharacters());
            scrollTransmittedCharactersDown();
        }

        private void scrollTransmittedCharactersDown() {
            Layout layout = transmittedCharacters.getLayout();
            // The layout is null before the first layout pass, and then no scroll is done.
            if (layout != null) {
                int lineBottom = layout.getLineBottom(transmittedCharacters.getLineCount() - 1);
                int scrollY = transmittedCharacters.getScrollY();
                int viewableHeight = transmittedCharacters.getHeight();
                // This is how far the bottom of the last line sits below the visible area: for
                // example, lineBottom 500, scrollY 200 and height 250 give a scroll of 50. Zero or
                // less means it is already visible, so the view only ever scrolls down.
                int scrollAmount = lineBottom - scrollY - viewableHeight;
                if (scrollAmount > 0) {
                    transmittedCharacters.scrollBy(0, scrollAmount);
                }
            }
        }

        @Override
        public void sessionChanged(LearningSessionEvent sessionEvent) {
            // The buttons are refreshed for every event type, including those that fall to the
            // default branch.
            updateButtonEnablement();
            switch (sessionEvent.getType()) {
                case SESSION_BEFORE_START_DELAY:
                    handleSessionBeforeStartDelay();
                    break;
                case SESSION_AFTER_START_DELAY:
                    handleSessionAfterStartDelay();
                    break;
                case SESSION_STARTED:
                    handleSessionStarted();
                    break;
                case SESSION_BEFORE_END_DELAY:
                    handleSessionBeforeEndDelay();
                    break;
                case SESSION_ENDED:
                    handleSessionEnded();
                    break;
                default:
                    break;
            }
        }

        private void handleSessionStarted() {
            startElapsedTimer();
        }

        private void handleSessionAfterStartDelay() {
            removeStartProgressDialog();
        }

        private void handleSessionBeforeStartDelay() {
            displayStartProgressDialog();
            // Typing is enabled when the countdown begins, so the field is ready before the first
            // character plays.
            enteredCharacters.setEnabled(true);
        }

        private void handleSessionBeforeEndDelay() {
            // The chronometer stops before the closing delay, so that delay is not counted as
            // session time.
            stopElapsedTimer();
        }

        /**
         * The final text is recorded first, then any countdown left over is taken down, and only
         * then does the results screen open.
         */
        private void handleSessionEnded() {
            LogUtils.debug("LearningSessionActivity.run, recording session " + enteredCharacters.getText().toString());
            recordEnteredCharacters();
            removeStartProgressDialog();
            switchToResultsActivity();
        }

        private void switchToResultsActivity() {
            AndroidUtils.switchToActivity(LearningSessionActivity.this, courseType().sessionResultsActivity());
        }

        @Override
        public void sessionError(LearningSessionErrorEvent sessionErrorEvent) {
            LogUtils.error("Error during the session", sessionErrorEvent.exception());
            updateButtonEnablement();
            MessageUtils.displayLongMessage("An error occurred during the session\n\n" + sessionErrorEvent.exception().getMessage(), LearningSessionActivity.this);
            finishOnError();
        }

        private void finishOnError() {
            finish();
        }

        private void displayStartProgressDialog() {
            // With no start delay there is no countdown, so no dialog or timer is created.
            if (learningSession().getStartDelayMs() <= 0) {
                return;
            }
            startProgressDialog = new ProgressDialog(LearningSessionActivity.this);
            // Not cancelable, so the back key cannot dismiss the countdown.
            startProgressDialog.setCancelable(false);
            startProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            startProgressDialog.setIndeterminate(true);
            startProgressDialog.show();
            startProgressWatcher = new Timer("Start progress watcher");
            startProgressWatcher.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Seconds are truncated and then one is added: 2500 ms left gives 2 +
                            // 1, "Starting session in 3s"; 0 ms left still shows "1s".
                            String message = String.format("Starting session in %ds", TimeUnit.MILLISECONDS.toSeconds(learningSession().getStartDelayTimeLeftMs()) + 1);
                            startProgressDialog.setMessage(message);
                        }
                    });
                }
            }, 0, 100);
        }

        /**
         * Can be called more than once (after the start delay, at session end and in onDestroy):
         * Timer.cancel does nothing after the first call, and dismiss runs only while the dialog
         * is showing.
         */
        private void removeStartProgressDialog() {
            if (startProgressWatcher != null) {
                startProgressWatcher.cancel();
            }
            if (startProgressDialog != null && startProgressDialog.isShowing()) {
                startProgressDialog.dismiss();
            }
        }

        private void stopElapsedTimer() {
            elapsedTimer.stop();
        }

        /**
         * Reuses updateElapsedTimer, so the chronometer counts from the session's recorded start
         * time.
         */
        private void startElapsedTimer() {
            updateElapsedTimer();
        }
    }
}
