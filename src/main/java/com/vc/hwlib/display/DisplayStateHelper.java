/*
 * Tells whether the screen counts as locked: a screen that is off always counts as locked, and
 * otherwise the keyguard restricted-input mode decides. Both system services come from the
 * application context, and a missing service raises IllegalStateException instead of returning a
 * default.
 */
package com.vc.hwlib.display;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.vc.model.VCEngine;

public class DisplayStateHelper {
    private static final boolean PRINT_LOG = false;

    public boolean isScreenLocked() {
        PowerManager powerManager = getPowerManager();

        boolean isScreenOn = powerManager.isScreenOn();

        // Returns here while the screen is off, so the keyguard service is looked up only when the
        // screen is on.
        if (!isScreenOn) {
            return true;

        }

        boolean screenLocked = getKeyguardManager().inKeyguardRestrictedInputMode();

        return screenLocked;

    }

    private PowerManager getPowerManager() {

        PowerManager powerManager = (PowerManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.POWER_SERVICE);

        if (powerManager == null) {
            throw new IllegalStateException("Filed get system service");
        }
        return powerManager;
    }

    private KeyguardManager getKeyguardManager() {
        KeyguardManager keyguardManager = (KeyguardManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager == null) {
            throw new IllegalStateException("Filed get system service");
        }

        return keyguardManager;
    }
}
