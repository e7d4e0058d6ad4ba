/*
 * Translates key codes from particular hardware into the codes the rest of the app listens for,
 * and tests events for those codes. remap first checks the device preset flag, then picks a table
 * for each device family. Each table builds a fresh KeyEvent that keeps only the action. Callers
 * should run remap before isReplicaBtnPressed or isOnPodiumButtonPressed, because those test the
 * mapped codes.
 */
package com.vc.utils;

import android.view.KeyEvent;

import com.vc.hwlib.DeviceInfo;
import com.vc.model.VCEngine;

public class KeyEventRemapHelper {

    /**
     * Returns the same event object unchanged when remapping is off in the preset, the device
     * matches neither check, or the key is not in the table. Example: on the first device family a
     * DPAD_CENTER down becomes a new ENTER down event. Because only the action and code are given
     * to the constructor, the source's repeat count, meta state and timestamps are not carried
     * over.
     */
    public static KeyEvent remap(KeyEvent event) {

        if (!deviceUseKeyEventRemap())
            return event;

        if (DeviceInfo.isMinrray()) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_ENTER);
                case KeyEvent.KEYCODE_PERIOD:
                    // mapped to the "on podium" key code
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_NUMPAD_MULTIPLY);
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_EJECT:
                case KeyEvent.KEYCODE_F7:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_ENDCALL);
                case KeyEvent.KEYCODE_ESCAPE:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK);
                case KeyEvent.KEYCODE_F4:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_CAMERA);
                case KeyEvent.KEYCODE_F9:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_POUND);
                case KeyEvent.KEYCODE_F6:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_CALL);
                default:
                    return event;
            }

        } else if (DeviceInfo.isPhilipsTv()) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_ENTER);
                case KeyEvent.KEYCODE_PERIOD:
                    // mapped to the "on podium" key code
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_NUMPAD_MULTIPLY);
                case KeyEvent.KEYCODE_ESCAPE:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK);
                case KeyEvent.KEYCODE_PROG_RED:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_ENDCALL);
                case KeyEvent.KEYCODE_PROG_GREEN:
                    return new KeyEvent(event.getAction(), KeyEvent.KEYCODE_CALL);
                default:
                    return event;
            }
        }

        // Reached only when neither device check matches.
        return event;
    }

    public static boolean deviceUseKeyEventRemap() {
        return VCEngine.getDevPreset().USE_REMAP_KEY;
    }

    /**
     * True for POUND, which is the code F9 is mapped to on the first device family.
     */
    public static boolean isReplicaBtnPressed(KeyEvent keyEvent) {
        return  keyEvent.getKeyCode() == KeyEvent.KEYCODE_POUND;
    }

    /**
     * True for NUMPAD_MULTIPLY, which PERIOD is mapped to on both device families.
     */
    public static boolean isOnPodiumButtonPressed(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_MULTIPLY;
    }

    /**
     * BUTTON_B counts only on key-down, while ESCAPE and BACK count for any action. So both the
     * down and the up event of those two keys return true.
     */
    public static boolean itBackEvent(KeyEvent event) {
        return (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B)
                || (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                || (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
    }

}
