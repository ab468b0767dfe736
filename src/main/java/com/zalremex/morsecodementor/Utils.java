/*
 * Static helpers shared across the app: moving between the lesson, practice and settings screens,
 * reading package version info and raw text resources, filling named placeholders in strings,
 * converting second counts, waiting on a deadline or condition, and guessing a stream's charset.
 * Time for the waits comes from the provider in RuntimeEnvironment, not directly from the system
 * clock.
 */
package com.zalremex.morsecodementor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.app.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.mozilla.universalchardet.UniversalDetector;

public class Utils {

    public static void switchToLessonMode(Context context) {
        AndroidUtils.switchToActivity(context, CourseType.LESSON.overviewActivity());
        // Only the lesson switch records its course type as the last completed; the practice
        // switch below records nothing.
        MorseApplication.morseApplication(context).getPrefsManager().lastCourseTypeCompleted(CourseType.LESSON);
    }

    public static void switchToSettingsActivity(Context context) {
        AndroidUtils.switchToActivity(context, LessonSettingsActivity.class);
    }

    public static void switchToPracticeMode(Activity activity) {
        AndroidUtils.switchToActivity(activity, CourseType.PRACTICE.overviewActivity());
    }

    public static PrefsManager prefsManager(Context context) {
        return ((MorseApplication)context.getApplicationContext()).getPrefsManager();
    }

    public static String formattedPercentage(double percentage) {
        // Math.round rounds half up, and the "#" pattern prints no decimals, so 66.5 gives "67"
        // and 66.4 gives "66".
        return new DecimalFormat("#").format(Math.round(percentage));
    }

    public static String getVersionName(Context context) {

        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.w("MorseMentor", "Couldn't get the version name", e);
        }
        // Reached only after the lookup fails; callers get this text in place of a version name.
        return "Version Name Not Found";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.w("MorseMentor", "Couldn't get the version name", e);
            // -1 marks a failed lookup, since real version codes are positive.
            return -1;
        }
    }

    public static String readStringFromResource(Resources resources, int resourceId) {
        InputStream inputStream = resources.openRawResource(resourceId);

        // The delimiter "\A" matches only at the start of input, so next() returns the whole
        // resource as one token; an empty resource makes next() throw NoSuchElementException.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        try {
            return s.next();
        } finally {
            // Closing the Scanner also closes the underlying resource stream.
            s.close();
        }
    }

    public static void delayFor(long millis, Condition condition) {
        delayUntil(Utils.currentTimeInstantMs() + millis, condition);
    }

    public static void delayUntil(long systemClockMillis, Condition condition) {
        // The condition and clock are checked every 100 ms, so a wait can overrun its deadline by
        // up to about that much. An interrupt is only logged and the loop keeps waiting.
        while (Utils.currentTimeInstantMs() < systemClockMillis && !condition.applies()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                LogUtils.debug("Interrupted while waiting");
            }
        }
    }

    public static long secondsToMs(String seconds) {
        // Unparsable or null text becomes 0.0, and negatives clamp to 0, so "1.5" gives 1500 and
        // "-2" gives 0.
        return Math.max((long)(NumberUtils.toDouble(seconds) * 1000), 0L);
    }

    public static String variableSubstitutedString(String input, Map<String, String> substitutions) {
        Map<String, String> allSubstitutions = new HashMap<String, String>();
        allSubstitutions.put("appFullName", "Morse Mentor");
        allSubstitutions.put("proAppFullName", "Morse Mentor Pro");
        if (substitutions != null) {
            // Added after the defaults, so a caller's entry with the same key replaces the
            // built-in name.
            allSubstitutions.putAll(substitutions);
        }
        StrSubstitutor substitutor = new StrSubstitutor(allSubstitutions);
        // StrSubstitutor fills ${name} placeholders; names with no entry stay as they are.
        return substitutor.replace(input);
    }

    public static String variableSubstitutedString(int inputResourceId, Map<String, String> substitutions, Context context) {
        return variableSubstitutedString(context.getString(inputResourceId), substitutions);
    }

    public static long currentTimeInstantMs() {
        return RuntimeEnvironment.systemTimeProvider().currentTimeInstantMs();
    }

    public static String detectCharset(InputStream inputStream) throws Exception {
        String detectedCharset = UniversalDetector.detectCharset(inputStream);
        LogUtils.debug("Utils.detectEncoding, detected charset = " + detectedCharset);
        if (StringUtils.isNotBlank(detectedCharset)) {
            return detectedCharset;
        } else {
            // A null or blank result from the detector falls back to ISO-8859-1.
            return StandardCharsets.ISO_8859_1.name();
        }
    }
}
