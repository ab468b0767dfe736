/*
 * Static helpers shared by the app's screens: starting activities, reading default shared
 * preferences whose defaults come from resources, running code so that exceptions are logged or
 * reported instead of propagating, switching the night-mode theme and checking the platform API
 * level. The runSafely overloads take two routes. The Runnable overload and the two-argument form
 * catch and log here. The Callable<Void> and Operation overloads hand the work to the library's
 * runSafely.
 */
package com.zalremex.morsecodementor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalremex.morsecodementor.ui.DisplayTheme;
import com.zalremex.smokyinklibrary.app.ErrorUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.app.MessageUtils;

import java.util.concurrent.Callable;

public class AndroidUtils {

    /**
     * Starts the target with an explicit intent that carries no extras; the given context both
     * builds and launches it.
     */
    public static void switchToActivity(Context currentContext, Class<? extends Activity> targetActivity) {
        Intent intent = new Intent(currentContext, targetActivity);
        currentContext.startActivity(intent);
    }

    /**
     * Any exception thrown while launching, such as no activity matching the intent, is shown to
     * the user through ErrorUtils with its message instead of propagating; a successful launch
     * reports back later through the activity's onActivityResult under requestCode.
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ErrorUtils.displayError("Error launching the activity: " + e.getMessage(), activity);
        }
    }

    /**
     * The default is read from resources on every call and used only when the key is absent; the
     * stored value must be a string, as SharedPreferences.getString throws ClassCastException for
     * another type.
     */
    public static String getPreference(String preferenceKey, int defaultResId, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(preferenceKey, context.getResources().getString(defaultResId));
    }

    /**
     * Same lookup as getPreference but for booleans, so defaultResId must name a bool resource.
     */
    public static boolean getBooleanPreference(String preferenceKey, int defaultResId, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(preferenceKey, context.getResources().getBoolean(defaultResId));
    }

    /**
     * Delegates to the library's runSafely, passing null as the value on error.
     */
    public static void runSafely(Callable<Void> callable) {
        com.zalremex.smokyinklibrary.android.AndroidUtils.runSafely(callable, null);
    }

    /**
     * Wraps the runnable in a Callable that returns null and calls the two-argument overload in
     * this class, so a failure is logged here and swallowed.
     */
    public static void runSafely(final Runnable runnable) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                runnable.run();
                return null;
            }
        };
        runSafely(callable, null);
    }

    /**
     * Returns the operation's result, or valueOnError when it throws any Exception, after logging
     * the failure together with the operation's toString; Errors that are not Exceptions still
     * propagate.
     */
    public static <T> T runSafely(Callable<T> operation, T valueOnError) {
        try {
            return operation.call();
        } catch (Exception e) {
            LogUtils.error("Error running operation " + operation, e);
            return valueOnError;
        }
    }

    /**
     * Unlike the Runnable overload, this goes through runSafely(Callable<Void>) and therefore
     * through the library's implementation.
     */
    public static void runSafely(final Operation operation) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                operation.execute();
                return null;
            }
        };
        runSafely(callable);
    }

    /**
     * An operation without a result that may throw an exception.
     */
    public static interface Operation {
        void execute() throws Exception;
    }

    /**
     * The night mode set here is the app-wide default for AppCompat activities, not just the
     * current screen.
     */
    public static void switchDisplayTheme(DisplayTheme displayTheme) {
        AppCompatDelegate.setDefaultNightMode(displayTheme.nightModeFlag());
    }

    /**
     * These checks compare against fixed API levels: LOLLIPOP is 21, M is 23, O is 26, Q is 29 and
     * TIRAMISU is 33.
     */
    public static boolean isAndroid5OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroid6OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid8OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroid10OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid13OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Returns false without any message for a result other than RESULT_OK, such as a cancelled
     * picker; an OK result with no intent also returns false but tells the user with a long
     * message.
     */
    public static boolean validateActivityResult(int resultCode, Intent intent, Activity activity) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (intent == null) {
            MessageUtils.displayLongMessage("No data received from the file picker", activity);
            return false;
        }
        return true;
    }

}
