/*
 * A started service that keeps the active learning session controllable through an ongoing
 * media-style notification, and takes that notification down when the session ends or fails. On
 * creation it registers a listener on the application's active session and, on Android 8 or
 * higher, enters the foreground straight away. onStartCommand dispatches on the intent action. The
 * start action enters the foreground. The stop-session action, which the notification's own Stop
 * button and swipe-away send back to this service, asks the session manager to stop. The
 * stop-service action cancels the notification and leaves the foreground. The listener runs the
 * same teardown on session-ended and error events, so the notification goes away whichever way the
 * session finishes.
 */
package com.zalremex.morsecodementor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.lesson.BaseLearningSessionListener;
import com.zalremex.morsecodementor.lesson.LearningSessionErrorEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionEvent;
import com.zalremex.morsecodementor.lesson.LearningSessionManager;
import com.zalremex.smokyinklibrary.app.AppUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;

import org.apache.commons.lang3.StringUtils;

public class LearningSessionService extends Service {

    /**
     * One id serves startForeground and cancel, so both act on the same notification.
     */
    private static final int MAIN_NOTIFICATION_ID = 1;
    /**
     * The builder and the channel must use this same id, or the notification would be posted to a
     * channel that was never created.
     */
    private static final String NOTIFICATION_CHANNEL_ID = AppUtils.qualify("learningSession");

    private static final String ACTION_PREFIX = AppUtils.qualify("learningSessionService.");
    public static final String ACTION_START_SERVICE = ACTION_PREFIX + "startService";
    /**
     * Kept private because only this service's own PendingIntents send it; other components use
     * the two public actions.
     */
    private static final String ACTION_STOP_SESSION = ACTION_PREFIX + "stopSession";
    public static final String ACTION_STOP_SERVICE = ACTION_PREFIX + "stopService";

    /**
     * A single instance is held so that onDestroy removes exactly the object that onCreate added.
     */
    private ServiceLearningSessionListener learningSessionListener = new ServiceLearningSessionListener();

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android 8 the service runs without a foreground notification until an
        // ACTION_START_SERVICE intent arrives.
        initForegroundNotificationIfAndroid8OrHigher();
        learningSession().addSessionListener(learningSessionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        learningSession().removeSessionListener(learningSessionListener);
    }

    private void initForegroundNotificationIfAndroid8OrHigher() {
        if (AndroidUtils.isAndroid8OrHigher()) {
            initNotificationInForeground();
        }
    }

    private void initNotificationInForeground() {
        LogUtils.debug("Starting the notification in the foreground");
        // The notification is rebuilt on every call, so its title and text reflect the module
        // manager's state at that moment.
        startForeground(MAIN_NOTIFICATION_ID, buildMainNotification());
    }

    private Notification buildMainNotification() {
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_logo_notification);
        // The title and text are read from the active session, so this needs an active session to
        // exist when the service starts.
        builder.setContentTitle(moduleManager().courseType().title());
        builder.setContentText(moduleManager().shortOverview());
        buildContentIntent(builder);
        builder.setStyle(mediaStyle());
        // The Stop action is added first, so it is action index 0, the one that
        // setShowActionsInCompactView(0) shows in the collapsed view.
        builder.addAction(R.drawable.ic_stop_notification, "Stop", createStopSessionIntent());
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        // Swiping the notification away stops the session, just as the Stop button does.
        builder.setDeleteIntent(createStopSessionIntent());
        return builder.build();
    }

    private PendingIntent createStopSessionIntent() {
        return createPendingIntent(ACTION_STOP_SESSION);
    }

    private void buildContentIntent(NotificationCompat.Builder builder) {
        // In foreground-only mode the notification gets no content intent, so tapping it does
        // nothing.
        if (prefsManager().lessonBackgroundMode().isBackground()) {
            builder.setContentIntent(createOpenAppIntent());
        }
    }

    private androidx.media.app.NotificationCompat.MediaStyle mediaStyle() {
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setShowActionsInCompactView(0);
        return mediaStyle;
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, and older versions have no channels to
        // create.
        if (!AndroidUtils.isAndroid8OrHigher()) {
            return;
        }
        String description = String.format("Control lesson & practice from outside %s, when playing in the background", "Morse Mentor");
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Lesson & Practice Controls", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(description);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not duplicate it, so calling this on every
        // build is harmless.
        notificationManager.createNotificationChannel(channel);
    }

    private PendingIntent createPendingIntent(final String action) {
        // The Stop button and the delete intent both pass the same action with request code 0.
        // Equal intents resolve to one shared PendingIntent, and FLAG_UPDATE_CURRENT refreshes it.
        return PendingIntent.getService(this, 0, createSessionServiceIntent(action), pendingIntentFlags());
    }

    private PendingIntent createOpenAppIntent() {
        Class learningSessionActivity = moduleManager().courseType().learningSessionActivity();
        Intent intent = new Intent(this, learningSessionActivity);
        intent.setAction(Intent.ACTION_VIEW);
        return PendingIntent.getActivity(this, 0, intent, pendingIntentFlags());
    }

    private int pendingIntentFlags() {
        // FLAG_IMMUTABLE is only added from API 23, the first level that has it. Below that, only
        // FLAG_UPDATE_CURRENT is used.
        return AndroidUtils.isAndroid6OrHigher() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    private Intent createSessionServiceIntent(final String action) {
        Intent intent = new Intent(this, LearningSessionService.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent arrives when the system recreates this START_STICKY service after killing
        // it. That case and a blank action are ignored.
        if(intent == null || StringUtils.isBlank(intent.getAction())) {
            return serviceStartMode();
        }

        if (intent.getAction().equals(ACTION_START_SERVICE)) {
            initNotificationInForeground();
        } else if (intent.getAction().equals(ACTION_STOP_SESSION)) {
            stopLearningSession();
        } else if (intent.getAction().equals(ACTION_STOP_SERVICE)) {
            stopLearningSessionService();
        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return serviceStartMode();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The service is used only through start intents; binding returns no interface.
        return null;
    }

    private void stopLearningSession() {
        learningSessionManager().stopSession();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);
    }

    private ModuleManager moduleManager() {
        return learningSession().moduleManager();
    }

    private LearningSession learningSession() {
        return learningSessionManager().activeSession();
    }

    private LearningSessionManager learningSessionManager() {
        return app().learningSessionManager();
    }

    private MorseApplication app() {
        return MorseApplication.morseApplication(this);
    }

    private void stopLearningSessionService() {
        notificationManager().cancel(MAIN_NOTIFICATION_ID);
        // Passing true also removes the notification attached to the foreground state, and cancel
        // covers a notification that is still posted outside it.
        stopForeground(true);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private int serviceStartMode() {
        return Service.START_STICKY;
    }

    private class ServiceLearningSessionListener extends BaseLearningSessionListener {
        @Override
        public void sessionChanged(final LearningSessionEvent event) {
            // All other session event types leave the notification in place.
            if(event.getType() == LearningSessionEvent.Type.SESSION_ENDED) {
                stopLearningSessionService();
            }
        }

        @Override
        public void sessionError(final LearningSessionErrorEvent event) {
            stopLearningSessionService();
        }
    }
}
