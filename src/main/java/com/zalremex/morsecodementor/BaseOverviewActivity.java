/*
 * Shared logic for the lesson and practice overview pages, whose subclasses supply the layout, the
 * status view, the course manager and the page-building step. On each resume the page listens to
 * the course manager, starts the active module and may show the What's New dialog, and module
 * events rebuild the page with a status text. Starting a session either goes straight to the
 * learning session manager or, in background mode, first passes a notification permission check. A
 * listener registered from onStart to onStop moves to the learning session screen as soon as
 * session creation begins.
 */
package com.zalremex.morsecodementor;

import android.Manifest;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.morsecodementor.course.BaseCourseManagerListener;
import com.zalremex.morsecodementor.course.CourseManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.lesson.BaseLearningSessionManagerListener;
import com.zalremex.morsecodementor.lesson.LearningSessionManager;
import com.zalremex.morsecodementor.permissions.ActivityBasedPermissionRequester;
import com.zalremex.morsecodementor.permissions.PermissionCheck;
import com.zalremex.morsecodementor.permissions.PermissionsChecker;
import com.zalremex.morsecodementor.whatsnew.WhatsNewDialog;
import com.zalremex.smokyinklibrary.android.ViewUtils;

import java.util.concurrent.Callable;

/**
 * Base overview activity.
 */
public abstract class BaseOverviewActivity extends BaseMorseActivity {

    /**
     * Built in onCreate; permission results must be forwarded to it from
     * onRequestPermissionsResult.
     */
    private PermissionsChecker permissionsChecker;

    /**
     * Check for POST_NOTIFICATIONS whose callable starts the session in foreground mode; only the
     * background path uses it.
     */
    private PermissionCheck startModulePermissionsCheck;

    private TextView statusMessage;

    /**
     * Becomes true once an intro has been shown, after which this activity instance stops
     * checking; while it stays false the check reruns on every resume.
     */
    private boolean anIntroAlreadyDisplayed = false;

    /**
     * Listeners are kept in fields so the same object that onResume or onStart adds is the one
     * onPause or onStop removes.
     */
    private UpdatePageCourseManagerListener updatePageCourseManagerListener = new UpdatePageCourseManagerListener();
    private SwitchToLearningSessionListener switchToLearningSessionListener = new SwitchToLearningSessionListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the status view lookup would find
        // nothing.
        setContentView(contentViewResourceId());
        this.statusMessage = findViewById(statusMessageResourceId());
        permissionsChecker = new PermissionsChecker(new ActivityBasedPermissionRequester(this), this);
        // Built once per activity instance, with the foreground start as the action the check
        // runs.
        startModulePermissionsCheck = permissionsChecker.newPermissionCheck(Manifest.permission.POST_NOTIFICATIONS, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                startLearningSessionInForegroundMode();
                return null;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on so the checker can match them to its
        // pending check.
        permissionsChecker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Active from onStart to onStop, so a session created while the page is visible switches
        // screens.
        learningSessionManager().addSessionListener(switchToLearningSessionListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        learningSessionManager().removeSessionListener(switchToLearningSessionListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added before startModule so any callbacks fired while the module starts reach this page;
        // onPause removes it.
        courseManager().addCourseManagerListener(updatePageCourseManagerListener);
        courseManager().startModule();
        displayIntros();
    }

    @Override
    protected void onPause() {
        super.onPause();
        courseManager().removeCourseManagerListener(updatePageCourseManagerListener);
    }

    private void displayIntros() {
        if (shouldDisplayIntros()) {
            // Stores whether this attempt showed something; a false result leaves the flag unset
            // so the next resume tries again.
            anIntroAlreadyDisplayed = displayIntrosIfApplicable();
        }
    }

    private boolean shouldDisplayIntros() {
        return !anIntroAlreadyDisplayed;
    }

    private boolean displayIntrosIfApplicable() {
        if (displayWhatsNew()) {
            return true;
        }
        return false;
    }

    private boolean displayWhatsNew() {
        if (prefsManager().shouldShowWhatsNew()) {
            prefsManager().markWhatsNewCompleted();
            WhatsNewDialog.open("Morse Mentor", this);
            return true;
        }
        return false;
    }

    /**
     * Called by subclasses to begin a session; background mode needs the POST_NOTIFICATIONS
     * runtime permission used from Android 13, so the start waits behind the permission request
     * and its rationale.
     */
    protected void startModule() {
        if (prefsManager().lessonBackgroundMode().isBackground()) {
            startLearningSessionInBackgroundMode();
        } else {
            startLearningSessionInForegroundMode();
        }
    }

    private void startLearningSessionInBackgroundMode() {
        // The rationale comes from a string resource after variable substitution and is rendered
        // as HTML.
        Spanned permissionRationale = ViewUtils.toHtmlString(Utils.variableSubstitutedString(R.string.notificationPermissionRationale, null, this));
        permissionsChecker.runOrRequestPermissionAfterRationale(startModulePermissionsCheck, "Notification Permission Required", permissionRationale);
    }

    private void startLearningSessionInForegroundMode() {
        // Creation runs asynchronously; the screen switch happens in
        // SwitchToLearningSessionListener when creation begins.
        learningSessionManager().createNewSessionAsync(moduleManager());
    }

    protected MorseApplication morseApplication() {
        return MorseApplication.morseApplication(this);
    }

    private LearningSessionManager learningSessionManager() {
        return morseApplication().learningSessionManager();
    }

    protected String limitedAnnouncementKey() {
        return "";
    }

    private void buildPageBasedOnCourseWithMessage(String message) {
        buildPageBasedOnCourse();
        // The status text is set after the rebuild, so it reflects the latest module event; an
        // empty message clears it.
        statusMessage.setText(message);
    }

    protected ModuleConfiguration moduleConfiguration() {
        return moduleManager().moduleConfiguration();
    }

    /**
     * The subclass's course manager decides which module is active, and the configuration and
     * course type are read from that module.
     */
    protected ModuleManager moduleManager() {
        return courseManager().activeModule();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);
    }

    protected abstract int contentViewResourceId();

    protected abstract int statusMessageResourceId();

    protected TextView statusMessage() {
        return statusMessage;
    }

    protected abstract void buildPageBasedOnCourse();

    protected abstract CourseManager courseManager();

    /**
     * Maps the three module start events to status text: a preparing note while starting, empty
     * text on success, and the exception message on failure.
     */
    private class UpdatePageCourseManagerListener extends BaseCourseManagerListener {

        @Override
        public void moduleStarting() {
            buildPageBasedOnCourseWithMessage("Preparing the module...");
        }

        @Override
        public void moduleStarted() {
            buildPageBasedOnCourseWithMessage("");
        }

        @Override
        public void moduleStartedError(Exception exception) {
            String message = "There was a problem setting up the module\n\n" + exception.getMessage();
            buildPageBasedOnCourseWithMessage(message);
        }
    }

    private class SwitchToLearningSessionListener extends BaseLearningSessionManagerListener {

        @Override
        public void onSessionCreationStarted() {
            // Opens the session screen for the active module's course type, using this activity as
            // the context.
            LearningSessionActivity.switchToLearningSession(moduleManager().courseType(), BaseOverviewActivity.this);
        }
    }
}
