/*
 * Preference for whether lessons keep playing in the background. Each mode is tied to a string
 * resource holding its stored preference value, and findByPrefValue maps a stored string back to
 * its mode.
 */
package com.zalremex.morsecodementor.service;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum LessonBackgroundMode {

    FOREGROUND_ONLY(R.string.lessonBackgroundModeForegroundOnly),
    BACKGROUND(R.string.lessonBackgroundModeBackground);

    private int prefValueResourceId;

    public static LessonBackgroundMode findByPrefValue(final String prefValue, final Context context) {
        for (LessonBackgroundMode backgroundMode : values()) {
            if (context.getString(backgroundMode.prefValueResourceId()).equals(prefValue)) {
                return backgroundMode;
            }
        }
        // A null, unknown or stale stored value falls back to FOREGROUND_ONLY.
        return FOREGROUND_ONLY;
    }

    LessonBackgroundMode(final int prefValueResourceId) {
        this.prefValueResourceId = prefValueResourceId;
    }

    public int prefValueResourceId() {
        return prefValueResourceId;
    }

    public boolean isBackground() {
        return this == BACKGROUND;
    }
}
