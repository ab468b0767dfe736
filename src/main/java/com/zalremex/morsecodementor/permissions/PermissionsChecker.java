/*
 * Runs an action that needs a runtime permission, either at once when the permission is held or
 * after asking for it. Callers get a PermissionCheck from newPermissionCheck, which assigns the
 * next request code and records the check. runOrRequestPermission then runs the allowed action
 * directly, shows a rationale dialog, or asks the PermissionRequester to request the permission.
 * The host must forward its permission-result callback to onRequestPermissionsResult, which finds
 * the recorded check by request code and runs its allowed or denied action. Checks are only ever
 * added to the list, so each stays findable for the checker's lifetime.
 */
package com.zalremex.morsecodementor.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.smokyinklibrary.app.ErrorUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.app.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PermissionsChecker {
    /**
     * Used for permission queries and dialogs; it may differ from the activity or fragment that
     * actually issues the request.
     */
    private final Activity activity;
    /**
     * Every check made by newPermissionCheck, searched by request code when results come back;
     * entries are never removed.
     */
    private List<PermissionCheck> permissionChecks = new ArrayList<>();
    /**
     * Last request code handed out; starting at 0 means the first check gets 1, the second 2, and
     * so on.
     */
    private int lastRequestCode = 0;
    private PermissionRequester permissionRequester;

    public PermissionsChecker(PermissionRequester permissionRequester, Activity activity) {
        this.permissionRequester = permissionRequester;
        this.activity = activity;
    }

    public void runOrRequestPermission(PermissionCheck permissionCheck) {
        runOrRequestPermission(permissionCheck, true);
    }

    /**
     * With showRationale false, the rationale dialog is skipped and the system request is made
     * directly, even when Android suggests explaining first.
     */
    public void runOrRequestPermission(PermissionCheck permissionCheck,
                                       boolean showRationale) {
        if (runIfHasPermission(permissionCheck)) {
            return;
        }
        // Android flags a rationale only after the user has declined before, so a first-time
        // request goes straight to the system dialog; the caller's flag can also suppress it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permissionCheck.permission()) && showRationale) {
            showPermissionRationale(permissionCheck);
        } else {
            requestPermission(permissionCheck);
        }
    }

    /**
     * Runs the allowed action synchronously and returns true when the permission is held, so
     * callers can stop there; false leaves the request to the caller.
     */
    private boolean runIfHasPermission(PermissionCheck permissionCheck) {
        if (!hasPermission(permissionCheck)) {
            return false;
        }
        LogUtils.debug("PermissionsChecker.runOrRequestPermission, permission already granted for "
                + permissionCheck.permission());
        call(permissionCheck.allowedAction());
        return true;
    }

    /**
     * Unlike the rationale path above, this always shows the caller's own title and message when
     * the permission is missing, handing the request to MessageUtils.runAfterMessage as the action
     * tied to that message, whatever Android's rationale flag says.
     */
    public void runOrRequestPermissionAfterRationale(PermissionCheck permissionCheck,
                                                     String title, CharSequence rationaleMsg) {
        if (runIfHasPermission(permissionCheck)) {
            return;
        }
        MessageUtils.runAfterMessage(title, rationaleMsg,
                new RequestPermissionAction(permissionCheck), activity);
    }

    private void showPermissionRationale(PermissionCheck permissionCheck) {
        LogUtils.debug("PermissionsChecker.runOrRequestPermission, showing rationale for "
                + permissionCheck.permission());
        // Title and text are fixed; callers that need their own wording use
        // runOrRequestPermissionAfterRationale.
        MessageUtils.runAfterMessage("Permissions Required", "Need permission to show " +
                        "notifications",
                new RequestPermissionAction(permissionCheck), activity);
    }

    private void requestPermission(PermissionCheck permissionCheck) {
        LogUtils.debug("PermissionsChecker.runOrRequestPermission, requesting permission for " +
                permissionCheck.permission() + ", requestCode = " + permissionCheck.requestCode());
        // The answer comes back asynchronously through the host's callback, which must reach
        // onRequestPermissionsResult with this same requestCode.
        permissionRequester.requestPermission(permissionCheck.permission(),
                permissionCheck.requestCode());
    }

    public boolean hasPermission(PermissionCheck permissionCheck) {
        // Checked first, so the permission counts as held without asking the system on versions
        // where it is not a runtime permission.
        if (permissionAlwaysAllowedOnThisAndroidVersion(permissionCheck)) {
            LogUtils.debug("PermissionChecker.hasPermission, permission always allowed on this " +
                    "version of Android, permission = " + permissionCheck.permission());
            return true;
        }
        return ActivityCompat.checkSelfPermission(activity, permissionCheck.permission()) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private boolean permissionAlwaysAllowedOnThisAndroidVersion(PermissionCheck permissionCheck) {
        // Only POST_NOTIFICATIONS is treated this way, returning true exactly when
        // AndroidUtils.isAndroid13OrHigher reports false; every other permission returns false and
        // goes through the real check.
        if (permissionCheck.permission().equals(Manifest.permission.POST_NOTIFICATIONS)) {
            return !AndroidUtils.isAndroid13OrHigher();
        }
        return false;
    }

    /**
     * Rewraps the checked exception that Callable.call may throw as a RuntimeException through
     * ErrorUtils, so the public methods declare no checked exceptions.
     */
    private void call(Callable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw ErrorUtils.toRuntimeException("Error running callable in permissions check", e);
        }
    }

    public PermissionCheck newPermissionCheck(String permission, Callable allowedAction) {
        return newPermissionCheck(permission, allowedAction, new DoNothingPermissionAction());
    }

    /**
     * Each call takes a code one higher than the last, keeping codes distinct within this checker;
     * the check is stored before it is returned so a later result can find it.
     */
    public PermissionCheck newPermissionCheck(String permission, Callable allowedAction,
                                              Callable deniedAction) {
        lastRequestCode++;
        int requestCode = lastRequestCode;
        PermissionCheck permissionCheck = new PermissionCheck(requestCode, permission, allowedAction,
                deniedAction);
        permissionChecks.add(permissionCheck);
        return permissionCheck;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, requestCode = " +
                requestCode);
        PermissionCheck permissionCheck = permissionCheckFor(requestCode);
        // A code not made by this checker, such as a result for a request issued elsewhere, is
        // logged and ignored, and neither action runs.
        if (permissionCheck == null) {
            LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, no permission check " +
                    "matched requestCode = "
                    + requestCode);
            return;
        }
        LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, grantResults size = "
                + grantResults.length);
        // Each request asks for a single permission, so exactly one result is expected; an empty
        // array, which Android delivers when the request is cancelled, or any other length falls
        // through to the denied action.
        if (grantResults.length == 1) {
            LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, grantResults = "
                    + grantResults[0]);
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, granted so running " +
                        permissionCheck.allowedAction());
                call(permissionCheck.allowedAction());
                return;
            }
        }
        LogUtils.debug("PermissionsChecker.onRequestPermissionsResult, denied so running " +
                permissionCheck.deniedAction());
        call(permissionCheck.deniedAction());
    }

    /**
     * Linear search returning the first match, or null when none matches; matches are unique
     * because newPermissionCheck increments the code each time.
     */
    private PermissionCheck permissionCheckFor(int requestCode) {
        for (PermissionCheck permissionCheck : permissionChecks) {
            if (permissionCheck.requestCode() == requestCode) {
                return permissionCheck;
            }
        }
        return null;
    }

    /**
     * Inner class so that run can reach the outer checker's private requestPermission, letting a
     * dialog trigger the request later.
     */
    private class RequestPermissionAction implements Runnable {
        private PermissionCheck permissionCheck;

        public RequestPermissionAction(PermissionCheck permissionCheck) {
            this.permissionCheck = permissionCheck;
        }

        @Override
        public void run() {
            requestPermission(permissionCheck);
        }
    }
}
