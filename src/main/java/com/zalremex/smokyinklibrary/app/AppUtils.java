/*
 * Static helpers that read an installed package's version data, prefix message codes with the
 * library package name and hand out increasing request codes.
 */
package com.zalremex.smokyinklibrary.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtils {
    /**
     * Shared by every caller in the process and never reset.
     */
    private static int NEXT_ACTIVITY_REQUEST_CODE = 1000; // start counting at 1000

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(packageName, "Couldn't get the version name", e);
            // This fixed text is returned in place of a version name when the package is not
            // installed.
            return "Version Name Not Found";
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(packageName, "Couldn't get the version name", e);
            return -1;
        }
    }

    public static String getFullVersionInfo(Context context, String packageName) {
        String versionName = getVersionName(context, packageName);
        int versionCode = getVersionCode(context, packageName);
        // For version "1.2" with code 12 this gives "1.2_12"; for an unknown package, "Version
        // Name Not Found_-1".
        return versionName + "_" + versionCode;
    }

    public static String qualify(String msgCode) {
        return "com.zalremex.smokyinklibrary." + msgCode;
    }

    public static int nextActivityRequestCode() {
        // Post-increment: the first call returns 1000, the next 1001.
        return NEXT_ACTIVITY_REQUEST_CODE++;
    }
}
