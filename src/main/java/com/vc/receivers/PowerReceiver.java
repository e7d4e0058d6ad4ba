/*
 * Turns the system's power-save-mode change broadcast into an EventPowerMode posted on the default
 * EventBus, carrying whether power saving is now on. It is meant to be registered with the filter
 * from getIntentFilter.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.vc.events.EventPowerMode;

import org.greenrobot.eventbus.EventBus;

/** Reports switches of the system's power-saving mode as EventPowerMode. */
public class PowerReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so a wider registration posts nothing extra.
        if (!PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equals(intent.getAction())) {
            return;
        }
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager service no event is posted.
        if (pm != null) {
            EventBus.getDefault().post(new EventPowerMode(pm.isPowerSaveMode()));
        }
    }
}
