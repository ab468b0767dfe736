/*
 * Preference keys that BasePrefsManager uses to track first-run completion, the first and last
 * installed versions and the first install date.
 */
package com.zalremex.smokyinklibrary.preferences;

public class PrefsConstants {

    public static final String COMPLETED_FIRST_RUN_ACTIVITIES = "completedFirstRunActivities";
    public static final String FIRST_INSTALLED_VERSION = "firstInstalledVersion";
    public static final String LAST_INSTALLED_VERSION = "lastInstalledVersion";
    public static final String FIRST_INSTALLED_DATE = "firstInstalledDate";
}
