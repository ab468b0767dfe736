package com.zalremex.morsecodementor;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * Sends the keys pressed on the app's Morse keyboard to the edit text: a key's character, or the
 * whole output text of a prosign key, goes in at the cursor, and the delete key removes the
 * selection or the character before the cursor.
 */
public class MorseKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    private final EditText editText;

    public MorseKeyboardActionListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            delete();
        } else {
            onText(String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void delete() {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
