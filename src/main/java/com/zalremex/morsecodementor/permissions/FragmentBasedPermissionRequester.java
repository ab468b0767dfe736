/*
 * Routes a single-permission request through a fragment, so the answer is delivered to that
 * fragment's onRequestPermissionsResult rather than to the activity's.
 */
package com.zalremex.morsecodementor.permissions;

import androidx.fragment.app.Fragment;

public class FragmentBasedPermissionRequester implements PermissionRequester {
    private Fragment fragment;

    public FragmentBasedPermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }
}
