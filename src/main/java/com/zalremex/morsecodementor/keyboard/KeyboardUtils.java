/*
 * Holds the sentinel -1 used as the layout resource id for a keyboard type that has no in-app
 * layout.
 */
package com.zalremex.morsecodementor.keyboard;

public class KeyboardUtils {

    public static int NO_KEYBOARD_RESOURCE = -1;

}
