/*
 * A Callable that returns null with no side effect; it serves as the default denied action.
 */
package com.zalremex.morsecodementor.permissions;

import java.util.concurrent.Callable;

public class DoNothingPermissionAction implements Callable {
    @Override
    public Object call() throws Exception {
        return null;
    }
}
