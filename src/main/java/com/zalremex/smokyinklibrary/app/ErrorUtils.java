/*
 * Reports an error to the user as a long message after logging it at debug level, and wraps a
 * checked exception in an unchecked one.
 */
package com.zalremex.smokyinklibrary.app;

import android.content.Context;

public class ErrorUtils {

    public static void displayError(String message, Context context) {
        LogUtils.debug("Displaying error: " + message);
        MessageUtils.displayLongMessage(message, context);
    }

    public static RuntimeException toRuntimeException(String message, Exception cause) {
        return new RuntimeException(message, cause);
    }
}
