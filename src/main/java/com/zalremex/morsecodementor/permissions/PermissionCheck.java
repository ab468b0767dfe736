/*
 * Bundles one permission request: the permission name, the request code that links the system's
 * answer back to it, and the actions to run on grant or denial. PermissionsChecker creates these
 * with distinct codes and finds them again by code when results arrive.
 */
package com.zalremex.morsecodementor.permissions;

import java.util.concurrent.Callable;

public class PermissionCheck {
    private int requestCode;
    private String permission;
    private Callable allowedAction;
    private Callable deniedAction;

    public PermissionCheck(int requestCode, String permission, Callable allowedAction, Callable deniedAction) {
        this.requestCode = requestCode;
        this.permission = permission;
        this.allowedAction = allowedAction;
        this.deniedAction = deniedAction;
    }

    public int requestCode() {
        return requestCode;
    }

    public String permission() {
        return permission;
    }

    public Callable allowedAction() {
        return allowedAction;
    }

    public Callable deniedAction() {
        return deniedAction;
    }
}
