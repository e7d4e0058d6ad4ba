/*
 * Turns multi-tap keypad presses into text in one EditText, and does so only when
 * DeviceInfo.IsVHDT730P() returns true. A key-down on a code listed in
 * RemoteControllerKeyPress.keyMap goes to a shared static press tracker, which returns the next
 * code in that key's cycle. That code becomes a character, which is either inserted at the cursor
 * or written over the character just before it.
 */
package com.vc.utils.remote_controller_utils;

import android.view.KeyEvent;
import android.widget.EditText;

import com.vc.hwlib.DeviceInfo;

/**
 * RemoteControllerKeyboard
 * RemoteControllerKeyboard is a helper class related with handling input by remote controller keyboard.
 */
public class RemoteControllerKeyboard {
    private final EditText editText;
    private static final RemoteControllerKeyPress helper = new RemoteControllerKeyPress();
    public static final int KEYCODE_STOP = 306;

    public RemoteControllerKeyboard(EditText editText) {
        this.editText = editText;
    }

    private boolean isCorrectDevice() {
        return DeviceInfo.IsVHDT730P();
    }

    private KeyEvent remapKeyCode(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        if (action == KeyEvent.ACTION_DOWN && RemoteControllerKeyPress.keyMap.containsKey(keyEvent.getKeyCode())) {
            int keyCode = helper.handleKeyPress(keyEvent.getKeyCode());
            // The constant goes in as the event's action and the cycled code as its key code, so
            // setKeyboardHelper can recognize the remapped event and read its Unicode character.
            return new KeyEvent(KEYCODE_STOP, keyCode);
        }
        return null;
    }

    public boolean setKeyboardHelper(KeyEvent keyEvent) {
        String keyText;
        char[] character = new char[1];

        if(isCorrectDevice()) {
            KeyEvent tmpEvent = remapKeyCode(keyEvent);
            if (tmpEvent != null && tmpEvent.getAction() == KEYCODE_STOP) {
                character[0] = (char) tmpEvent.getUnicodeChar();
                // isEnd() is false when the same key was pressed again within the tracker's
                // timeout, so the new character replaces the previous one. Three quick presses on
                // one key leave a single character that has cycled through the key's first three
                // entries. On empty text both ends of the range are 0, so the replace acts as an
                // insert.
                if (!RemoteControllerKeyPress.isEnd()) {
                    editText.getText().replace(editText.getText().toString().isEmpty() ? 0 : editText.getSelectionStart() - 1,
                            editText.getText().toString().isEmpty() ? 0 : editText.getSelectionStart(), String.valueOf(character));
                } else {
                    keyText = String.valueOf(character);
                    editText.getText().insert(editText.getSelectionStart(), keyText);
                }
            }
            // Any mapped key code is reported as handled, for key-up as well as key-down.
            return RemoteControllerKeyPress.keyMap.containsKey(keyEvent.getKeyCode());
        }
        return false;
    }
}
