package com.zalremex.morsecodementor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.function.BooleanSupplier;

/**
 * Test helper: starts screens as the phone does and lets the app's background work finish.
 */
public final class AppRun {

    private AppRun() {
    }

    public static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    public static MorseApplication app() {
        return MorseApplication.morseApplication(context());
    }

    /** The launch intent that PackageManager resolves from the manifest, driven to resumed. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        // The app's own switch for tests: its delays run on wall-clock time, which Robolectric's
        // paused clock does not hold back.
        com.zalremex.smokyinklibrary.app.RuntimeEnvironment.runningInTests(true);
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        idle();
        if (controller.get().isFinishing()) {
            // As on a device, a screen that finished at once is stopped and destroyed.
            controller.pause().stop().destroy();
        }
        return controller;
    }

    /** The next start of the app's process: the Application builds its managers again. */
    public static void restartApp() {
        app().onCreate();
    }

    /** Stores string settings as the settings screen would. */
    public static void prefs(String... keysAndValues) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    /** The activity that the given one started last, created and driven to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startedActivity(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Expected " + expected.getName() + " to be started, but got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A rule that makes each write to an AudioTrack take as long as its sound lasts, as on a
     * device, and counts the bytes written.
     */
    public static final class RealTimeAudio extends ExternalResource implements ShadowAudioTrack.OnAudioDataWrittenListener {
        public final java.util.concurrent.atomic.AtomicLong bytesWritten = new java.util.concurrent.atomic.AtomicLong();
        private volatile long lastWriteMs = System.currentTimeMillis();

        /** True once nothing has been written for the given time. */
        public boolean idleFor(long ms) {
            return System.currentTimeMillis() - lastWriteMs > ms;
        }

        @Override
        protected void before() {
            ShadowAudioTrack.addAudioDataListener(this);
        }

        @Override
        protected void after() {
            ShadowAudioTrack.removeAudioDataListener(this);
        }

        @Override
        public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
            bytesWritten.addAndGet(audioData.length);
            long playMs = audioData.length * 1000L / (2L * format.getSampleRate());
            lastWriteMs = System.currentTimeMillis() + playMs;
            try {
                Thread.sleep(playMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Idles the main looper until the condition holds, while the app's own threads work. */
    public static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not reach the expected state in time");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the grid's item at the position, as its adapter makes it. */
    public static View gridItem(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    public static String gridText(GridView grid, int position, int id) {
        return ((TextView) gridItem(grid, position).findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of every visible TextView (buttons included) under the view, one a line. */
    public static String visibleText(View view) {
        StringBuilder builder = new StringBuilder();
        collectText(view, builder);
        return builder.toString();
    }

    private static void collectText(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), builder);
            }
        }
    }
}
