/*
 * Display theme choices. Each theme pairs an AppCompatDelegate night-mode constant with a string
 * resource holding its stored preference value and a fixed label for analytics. findByPrefValue
 * resolves a stored string by comparing it with each theme's resolved resource string, in
 * declaration order.
 */
package com.zalremex.morsecodementor.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalremex.morsecodementor.R;

public enum DisplayTheme {

    /**
     * The analytics titles are literals rather than resources, so they stay the same whatever the
     * device language is.
     */
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO, R.string.displayThemeLight, "Light Theme"),
    DARK(AppCompatDelegate.MODE_NIGHT_YES, R.string.displayThemeDark, "Dark Theme"),
    SYSTEM_THEME(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.displayThemeSystem, "System Theme");

    private int nightModeFlag;
    private int prefValueResourceId;
    private String analyticsTitle;

    public static DisplayTheme findByPrefValue(final String prefValue, final Context context) {
        for (DisplayTheme displayTheme : values()) {
            if (context.getString(displayTheme.prefValueResourceId()).equals(prefValue)) {
                return displayTheme;
            }
        }
        // A null, unknown or stale stored value falls back to LIGHT, not to following the system.
        return LIGHT;
    }

    DisplayTheme(final int nightModeFlag, final int prefValueResourceId, final String analyticsTitle) {
        this.nightModeFlag = nightModeFlag;
        this.prefValueResourceId = prefValueResourceId;
        this.analyticsTitle = analyticsTitle;
    }

    public int prefValueResourceId() {
        return prefValueResourceId;
    }

    public int nightModeFlag() {
        return nightModeFlag;
    }

    public String analyticsTitle() {
        return analyticsTitle;
    }
}
