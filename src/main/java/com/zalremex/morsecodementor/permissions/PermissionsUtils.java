/*
 * Shortcuts that register a check for the read-external-storage permission on a given
 * PermissionsChecker, with a denied action that defaults to doing nothing. The returned check
 * still has to be passed to runOrRequestPermission before anything runs.
 */
package com.zalremex.morsecodementor.permissions;

import android.Manifest;

import java.util.concurrent.Callable;

public class PermissionsUtils {

    /**
     * Read at each call, so the shortcuts use whatever value this field holds at that moment.
     */
    public static String DEFAULT_READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static PermissionCheck defaultReadPermissions(Callable allowedAction,
                                                         Callable deniedAction,
                                                         PermissionsChecker permissionsChecker) {
        return permissionsChecker.newPermissionCheck(DEFAULT_READ_PERMISSION, allowedAction,
                deniedAction);
    }

    public static PermissionCheck defaultReadPermissions(Callable allowedAction,
                                                         PermissionsChecker permissionsChecker) {
        return defaultReadPermissions(allowedAction, new DoNothingPermissionAction(),
                permissionsChecker);
    }
}
