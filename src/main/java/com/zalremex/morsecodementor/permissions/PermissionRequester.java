/*
 * Abstracts what issues the permission request, letting PermissionsChecker work from either an
 * activity or a fragment.
 */
package com.zalremex.morsecodementor.permissions;

public interface PermissionRequester {
    void requestPermission(String permission, int requestCode);
}
