/*
 * Routes a single-permission request through an activity by wrapping the permission in a
 * one-element array for ActivityCompat, so the answer arrives in that activity's result callback.
 */
package com.zalremex.morsecodementor.permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class ActivityBasedPermissionRequester implements PermissionRequester {
    private Activity activity;

    public ActivityBasedPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission},
                requestCode);
    }
}
