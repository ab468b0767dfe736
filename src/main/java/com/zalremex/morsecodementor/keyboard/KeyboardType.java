/*
 * Maps each keyboard choice stored in preferences to a display string resource and an XML keyboard
 * layout resource. findByPrefValue resolves a stored preference string by comparing it with each
 * constant's resolved string, so it needs a Context.
 */
package com.zalremex.morsecodementor.keyboard;

import android.content.Context;

import com.zalremex.morsecodementor.R;

public enum KeyboardType {
    APP_KEYBOARD_QWERTY(R.string.lessonKeyboardTypeAppQwerty, R.xml.morse_keyboard_qwerty),
    APP_KEYBOARD_QWERTZ(R.string.lessonKeyboardTypeAppQwertz, R.xml.morse_keyboard_qwertz),
    CUSTOM_DEVICE_KEYBOARD(R.string.lessonKeyboardTypeDevice, KeyboardUtils.NO_KEYBOARD_RESOURCE);

    private int prefResourceId, keyboardResourceId;

    /**
     * A value matching no constant, including null, falls back to APP_KEYBOARD_QWERTY.
     */
    public static KeyboardType findByPrefValue(String value, Context context) {
        for (KeyboardType keyboardType : values()) {
            if (context.getString(keyboardType.prefResourceId()).equals(value)) {
                return keyboardType;
            }
        }
        return APP_KEYBOARD_QWERTY;
    }

    KeyboardType(int prefResourceId, int keyboardResourceId) {
        this.prefResourceId = prefResourceId;
        this.keyboardResourceId = keyboardResourceId;
    }

    public int prefResourceId() {
        return prefResourceId;
    }

    public int keyboardResourceId() {
        return keyboardResourceId;
    }

    public boolean isDeviceKeyboard() {
        return this == CUSTOM_DEVICE_KEYBOARD;
    }

    /**
     * Both QWERTY and QWERTZ count as app keyboards.
     */
    public boolean isAppKeyboard() {
        return !isDeviceKeyboard();
    }
}
