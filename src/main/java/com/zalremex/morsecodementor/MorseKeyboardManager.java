/*
 * Switches a text field between the app's own Morse keyboard view and the device's input method,
 * according to the keyboard type preference. The constructor applies the current choice at once,
 * and initialiseKeyboard can be called again after the preference changes. Each branch sets the
 * window's soft input mode, the field's focus and click listeners and the visibility of the
 * keyboard view, so the branch run last decides the state. Showing and hiding go through one pair
 * of helpers that change visibility and enabled state together.
 */
package com.zalremex.morsecodementor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalremex.morsecodementor.keyboard.MorseCharactersInputFilter;

public class MorseKeyboardManager {
    /**
     * Keyboard view the app shows and hides itself; it is given a layout and an action listener
     * only in app-keyboard mode.
     */
    private final KeyboardView morseKeyboardView;
    private final Activity activity;
    /**
     * Field that receives text from whichever keyboard is active; its listeners, and in device
     * mode its filters, are replaced whenever the mode is set.
     */
    private final EditText editText;
    private final PrefsManager prefsManager;

    public MorseKeyboardManager(KeyboardView morseKeyboardView,
                                Activity activity,
                                EditText editText,
                                PrefsManager prefsManager) {
        this.morseKeyboardView = morseKeyboardView;
        this.activity = activity;
        this.editText = editText;
        this.prefsManager = prefsManager;
        // Runs before the constructor returns, so the field is configured as soon as the manager
        // exists.
        initialiseKeyboard();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initialiseKeyboard() {
        if (prefsManager.keyboardType().isDeviceKeyboard()) {
            initialiseDeviceKeyboard();
        } else {
            initialiseAppKeyboard();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initialiseAppKeyboard() {
        // The layout comes from the resource the chosen keyboard type names, and key presses reach
        // the field through the action listener.
        Keyboard keyboard = new Keyboard(activity, prefsManager.keyboardType().keyboardResourceId());
        morseKeyboardView.setKeyboard(keyboard);
        morseKeyboardView.setOnKeyboardActionListener(new MorseKeyboardActionListener(editText));
        // The keyboard view itself is passed here, so hiding the device keyboard uses that view's
        // window token.
        showAppKeyboard(morseKeyboardView);
        hideSystemKeyboard();
        removeSoftInputOnFocusFromEditText();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showAppKeyboard(view);
                } else {
                    hideAppKeyboard();
                }
            }
        });

        // Needed besides the focus listener: after hideAppKeyboardIfVisible closes the keyboard
        // the field keeps its focus, so no focus change fires and only a click can bring the
        // keyboard back.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppKeyboard(view);
            }
        });
    }

    private void removeSoftInputOnFocusFromEditText() {
        editText.setShowSoftInputOnFocus(false);
    }

    private void initialiseDeviceKeyboard() {
        activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Undoes what an earlier app keyboard set on the field, so focus and clicks no longer
        // bring the app keyboard back.
        editText.setShowSoftInputOnFocus(true);
        editText.setOnFocusChangeListener(null);
        editText.setOnClickListener(null);

        editText.requestFocus();
        // setFilters replaces the field's whole filter array, so upper-casing and the Morse
        // character filter are the only filters afterwards.
        editText.setFilters(new InputFilter[] {new InputFilter.AllCaps(),
                new MorseCharactersInputFilter()});
        hideAppKeyboard();
    }

    private void hideSystemKeyboard() {
        activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void hideAppKeyboard() {
        morseKeyboardView.setVisibility(View.GONE);
        // Visibility and enabled state change together here and in showAppKeyboard.
        morseKeyboardView.setEnabled(false);
    }

    private void showAppKeyboard(View view) {
        morseKeyboardView.setVisibility(View.VISIBLE);
        morseKeyboardView.setEnabled(true);
        if (view != null) {
            hideDeviceKeyboard(view);
        }
    }

    /**
     * Returns true only when it actually closed the app keyboard; in device-keyboard mode, or when
     * the view is already hidden, it changes nothing and returns false, so the caller can tell
     * whether anything was closed.
     */
    public boolean hideAppKeyboardIfVisible() {
        if (prefsManager.keyboardType().isDeviceKeyboard()) {
            return false;
        }
        if (isKeyboardVisible()) {
            hideAppKeyboard();
            return true;
        }
        return false;
    }

    private void hideDeviceKeyboard(View view) {
        inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private boolean isKeyboardVisible() {
        // Visibility alone decides; INVISIBLE would count as not shown, though this class only
        // sets VISIBLE and GONE.
        return morseKeyboardView.getVisibility() == View.VISIBLE;
    }

}
