/*
 * Exercises a lesson in background mode. It covers the notification-permission rationale with the
 * grant or denial that follows, the countdown's shutdown when the screen is left, and the
 * foreground service that keeps playing. That service shows a notification with a Stop action and
 * goes away when the session ends. Helpers press the launched overview's Start button, build the
 * session screen from the intent it started, and build the service by hand from the start request
 * the app recorded. Waits go through AppRun.settle, because the session, the audio and the service
 * all get going on their own time.
 */
package com.zalremex.morsecodementor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.LearningSessionActivity;
import com.zalremex.morsecodementor.LearningSessionActivityTest;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.course.NullLearningSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPlaybackTest {

    /**
     * Its bytesWritten counter is read below to check that audio keeps being written.
     */
    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    @Before
    public void backgroundMode() {
        // Zero start and end delays let sessions begin and end without waiting, unless a test sets
        // them again.
        AppRun.prefs("lessonBackgroundMode", "Background", "startDelaySeconds", "0", "endDelaySeconds", "0");
    }

    /** Overview Start: the rationale dialog, then OK; returns the request the app made. */
    private static ShadowActivity.PermissionsRequest startAndAcceptTheRationale(Activity overview) {
        // Start becomes enabled some time after launch, so this waits for that before pressing it.
        AppRun.settle(() -> overview.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
        overview.findViewById(R.id.lessonOverviewStartLesson).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = AppRun.text(dialog, android.R.id.message);
        assertTrue(message, message.startsWith("Morse Mentor shows a notification"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(overview).getLastRequestedPermission();
        // Robolectric records the permission request here and also as a started activity with the
        // request-permissions action. getNextStartedActivity consumes that second entry.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(overview).getNextStartedActivity().getAction());
        return request;
    }

    @Test
    public void aGrantedNotificationPermissionStartsTheSession() throws Exception {
        Activity overview = AppRun.launch().get();
        ShadowActivity.PermissionsRequest request = startAndAcceptTheRationale(overview);
        // Once the request's activity entry has been consumed, nothing else has been started: the
        // session waits for the permission result.
        assertNull(shadowOf(overview).peekNextStartedActivity());

        // Plays the system's answer back into the overview, using the same request code and a
        // granted result.
        overview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        AppRun.startedActivity(overview, LearningSessionActivity.class);
        assertTrue(LearningSessionActivityTest.activeSession().canStart());
    }

    @Test
    public void aDeniedNotificationPermissionStartsNothing() throws Exception {
        Activity overview = AppRun.launch().get();
        ShadowActivity.PermissionsRequest request = startAndAcceptTheRationale(overview);

        overview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets any work that the denial posted run before checking that nothing started.
        AppRun.idle();

        assertNull(shadowOf(overview).peekNextStartedActivity());
        assertEquals(NullLearningSession.NULL_LEARNING_SESSION, LearningSessionActivityTest.activeSession());
    }

    /** With the permission held, Start goes straight on to the session screen, whose Start is pressed. */
    private static ActivityController<LearningSessionActivity> startTheSession() throws Exception {
        // With the permission granted up front, Start skips the rationale dialog and starts the
        // session screen at once.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity overview = AppRun.launch().get();
        AppRun.settle(() -> overview.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
        overview.findViewById(R.id.lessonOverviewStartLesson).performClick();
        Intent sessionIntent = shadowOf(overview).getNextStartedActivity();
        ActivityController<LearningSessionActivity> session =
                Robolectric.buildActivity(LearningSessionActivity.class, sessionIntent).setup();
        // Waits until the session reports that it can start before pressing Start.
        AppRun.settle(() -> LearningSessionActivityTest.activeSession().canStart());
        session.get().findViewById(R.id.startSession).performClick();
        return session;
    }

    /** The session is started and its service created. */
    private static ServiceController<LearningSessionService> startTheSessionInTheBackground() throws Exception {
        ActivityController<LearningSessionActivity> session = startTheSession();
        // The service start request arrives asynchronously after Start, so this waits for it.
        AppRun.settle(() -> shadowOf(AppRun.app()).peekNextStartedService() != null);
        // Leaving the session screen keeps the session playing in this mode.
        session.pause();
        Intent serviceIntent = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(LearningSessionService.ACTION_START_SERVICE, serviceIntent.getAction());
        // Creates the service from the recorded intent and delivers one start command with flags 0
        // and start ID 1.
        return Robolectric.buildService(LearningSessionService.class, serviceIntent).create().startCommand(0, 1);
    }

    @Test
    public void leavingTheScreenDuringTheStartDelayTakesTheCountdownDown() throws Exception {
        // A three-second start delay keeps the countdown up long enough to leave the screen during
        // it.
        AppRun.prefs("startDelaySeconds", "3", "lessonDurationSeconds", "1");
        ActivityController<LearningSessionActivity> session = startTheSession();
        AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog countdown = ShadowDialog.getLatestDialog();

        // Takes the screen through pause, stop and destroy while the countdown is still showing.
        session.pause().stop().destroy();

        assertFalse(countdown.isShowing());
        // Waits until no live thread is named Start progress watcher, which shows that leaving the
        // screen also ended the countdown's watcher.
        AppRun.settle(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("Start progress watcher")));
        // Ends the session this test started, since nothing else in the test stops it.
        AppRun.app().learningSessionManager().stopSession();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppRun.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theServiceShowsTheSessionAndItsStopActionEndsTheSession() throws Exception {
        ServiceController<LearningSessionService> service = startTheSessionInTheBackground();

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Lesson", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LearningSessionActivityTest.activeSession().moduleManager().shortOverview(),
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LearningSessionActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // Takes a snapshot of the bytes written and waits for more, which shows that audio
        // continues after the session screen was paused.
        long written = audio.bytesWritten.get();
        AppRun.settle(() -> audio.bytesWritten.get() > written);
        assertTrue(LearningSessionActivityTest.activeSession().canStop());

        assertEquals("Stop", notification.actions[0].title.toString());
        // Delivers the Stop action's saved intent to the same service as a second start command
        // with start ID 2.
        service.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        AppRun.settle(() -> !LearningSessionActivityTest.activeSession().canStop());

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void theSessionsEndTakesTheNotificationDownAndStopsTheService() throws Exception {
        AppRun.prefs("lessonDurationSeconds", "1");
        ServiceController<LearningSessionService> service = startTheSessionInTheBackground();
        assertFalse(shadowOf(notifications()).getAllNotifications().isEmpty());

        // The one-second lesson ends on its own, and the emptied notification list marks that end.
        AppRun.settle(() -> shadowOf(notifications()).getAllNotifications().isEmpty());

        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // The app asked for the service to be stopped, and Robolectric recorded this as a
        // stopped-service intent.
        assertEquals(LearningSessionService.class.getName(),
                shadowOf(AppRun.app()).getNextStoppedService().getComponent().getClassName());
    }
}
