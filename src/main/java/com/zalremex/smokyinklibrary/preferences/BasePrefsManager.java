package com.zalremex.smokyinklibrary.preferences;

import static com.zalremex.smokyinklibrary.preferences.PrefsConstants.COMPLETED_FIRST_RUN_ACTIVITIES;
import static com.zalremex.smokyinklibrary.preferences.PrefsConstants.FIRST_INSTALLED_DATE;
import static com.zalremex.smokyinklibrary.preferences.PrefsConstants.FIRST_INSTALLED_VERSION;
import static com.zalremex.smokyinklibrary.preferences.PrefsConstants.LAST_INSTALLED_VERSION;

import android.content.Context;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.PrefsUtils;
import com.zalremex.smokyinklibrary.app.AppUtils;
import com.zalremex.smokyinklibrary.datetime.TimeUtils;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Constructor order matters. First-run and what's-new are worked out from stored values before
 * updateInstalledVersion overwrites the last installed version.
 */
public abstract class BasePrefsManager {

    private static final String UNKNOWN_VERSION_STRING = "-1";
    /**
     * -1 marks a version that is not stored or cannot be parsed.
     */
    private static final int UNKNOWN_VERSION = NumberUtils.toInt(UNKNOWN_VERSION_STRING);

    private final Context context;
    private final boolean isFirstRun;
    private boolean shouldShowWhatsNew;

    public BasePrefsManager(Context context) {

        this.context = context;
        // Read before any writes in this constructor. It stays fixed for this instance even after
        // markFirstRunActivitiesCompleted.
        this.isFirstRun = !completedFirstRunActivities();
        // Must run before updateInstalledVersion, which stores the current version and would make
        // this comparison always false.
        this.shouldShowWhatsNew = checkIfShouldShowWhatsNew();
        // Runs before updateInstalledVersion, so on an upgrade the older stored version is
        // recorded as the first installed one.
        updateFirstInstalledVersion();
        updateFirstInstalledDate();
        updateInstalledVersion();
    }

    public boolean completedFirstRunActivities() {
        return PrefsUtils.getBooleanPreference(COMPLETED_FIRST_RUN_ACTIVITIES, R.bool.completedFirstRunActivitiesDefault, context);
    }

    public void markFirstRunActivitiesCompleted(){
        PrefsUtils.setBooleanPreference(COMPLETED_FIRST_RUN_ACTIVITIES, true, context);
    }

    private void updateFirstInstalledVersion(){

        String firstInstalledVersion = PrefsUtils.getPreference(FIRST_INSTALLED_VERSION, UNKNOWN_VERSION_STRING, context);

        // Any stored value other than the -1 marker is kept.
        if(!firstInstalledVersion.equals(UNKNOWN_VERSION_STRING)){
            //We already know what the first install version is!
            return;
        } else {

            int lastInstalledVersionInt = lastInstalledVersion();
            // A stored last version means an earlier install. With no first version, last version
            // 12 and current 15, the first installed version is stored as 12.
            if(lastInstalledVersionInt != UNKNOWN_VERSION){
                //Well, we know from the last installed version that this version WASN'T first installed....
                //but either this version or some version was the first installed version.
                //Use the last installed version to fix our first install problem...
                String strVal = Integer.toString(lastInstalledVersionInt);
                PrefsUtils.setStringPreference(FIRST_INSTALLED_VERSION, strVal, context);
                return;
            } else {
                //If this is our first time installing, then we know they just installed the current version.
                String currentVersionString = currentVersionString();
                PrefsUtils.setStringPreference(FIRST_INSTALLED_VERSION, currentVersionString, context);
            }
        }
    }

    private void updateFirstInstalledDate(){

        // This default equals UNKNOWN_VERSION_STRING, so the same "-1" marker means the date is
        // unset.
        long longVal = -1L;
        String firstInstalledDateMs = PrefsUtils.getPreference(FIRST_INSTALLED_DATE, Long.toString(longVal), context);
        //Did we store an initial value?
        if(!firstInstalledDateMs.equals(UNKNOWN_VERSION_STRING)){
            //Yep, we already know the first install date, no reason to store it again.
            return;
        }

        //We don't know the first install date yet, so store the current date.
        PrefsUtils.setStringPreference(FIRST_INSTALLED_DATE, Long.toString(TimeUtils.nowMs()), context);

    }

    private void updateInstalledVersion(){
        String currentVersionString = currentVersionString();
        PrefsUtils.setStringPreference(LAST_INSTALLED_VERSION, currentVersionString, context);
    }

    private boolean checkIfShouldShowWhatsNew() {

        //Don't show "what's new!" stuff on first run
        if(isFirstRun) {
            return false;
        }

        //Not a first run, so we have to check the current installed version
        //against the previously installed version.
        return lastInstalledVersion() < AppUtils.getVersionCode(context, packageName());
    }

    private String packageName() {
        return context.getPackageName();
    }

    private int lastInstalledVersion() {
        String lastInstalledString = PrefsUtils.getPreference(LAST_INSTALLED_VERSION, R.string.lastInstalledVersionDefault, context);
        // Non-numeric text falls back to -1.
        return NumberUtils.toInt(lastInstalledString, UNKNOWN_VERSION);
    }

    public boolean shouldShowWhatsNew() {
        return shouldShowWhatsNew;
    }

    public void markWhatsNewCompleted() {
        // Clears only this instance's flag. Nothing is persisted.
        shouldShowWhatsNew = false;
    }

    private String currentVersionString() {
        int currentVersionInt = AppUtils.getVersionCode(context, packageName());
        return Integer.toString(currentVersionInt);
    }

    protected Context context() {
        return context;
    }
}
