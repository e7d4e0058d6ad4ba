/*
 * Handles remote-control commands, each logged with the sending peer's id. Expert-mode and
 * show-target commands trigger a vibration pattern and then post an event on the default EventBus.
 * Rotation is forwarded as an event with no vibration, and the camera-flash command is only
 * logged.
 */
package com.vc.jnilib.callbacks;

import android.content.Context;
import android.content.ContextWrapper;

import com.vc.events.EventCentrateImage;
import com.vc.events.EventExpertMode;
import com.vc.events.EventRotateDevice;
import com.vc.interfaces.IVibrationManager;
import com.vc.jnilib.convention.ICommandCallback;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class CommandCallback extends ContextWrapper implements ICommandCallback
{
    private final static String TAG = CommandCallback.class.getSimpleName();

    public CommandCallback(Context base)
    {
        super(base);
    }

    @Override
    public void OnCommandExpertMode(String from, boolean enable)
    {
        AppLogger.d(TAG, "OnCommandExpertMode From peerId " + from + " Enable " + enable);

        // The pattern follows the new state: EXPERT_MODE_ON for enable and EXPERT_MODE_OFF
        // otherwise. The event is posted in both cases and carries the same flag.
        if (enable) {
            VCEngine.getManagers().getHardware().getVibrationManager().vibrate(IVibrationManager.VibrationType.EXPERT_MODE_ON);
        }
        else {
            VCEngine.getManagers().getHardware().getVibrationManager().vibrate(IVibrationManager.VibrationType.EXPERT_MODE_OFF);
        }

        EventBus.getDefault().post(new EventExpertMode(enable));
    }

    @Override
    public void OnCommandRotate(String from, int angle)
    {
        AppLogger.d(TAG, "OnCommandRotate From peerId " + from + " Angle " + angle);
        EventBus.getDefault().post(new EventRotateDevice(angle));
    }

    @Override
    public void OnCommandCameraFlash(String from, boolean visible)
    {
        AppLogger.d(TAG, "OnCommandCameraFlash From peerId " + from + " Flash " + visible);
    }

    @Override
    public void OnCommandShowTarget(String from, int x, int y)
    {
        AppLogger.d(TAG, "OnCommandShowTarget From peerId " + from + " Target [x=" + x + " y=" + y);
        // Vibration comes before the event post, and the x and y values pass through unchanged.
        VCEngine.getManagers().getHardware().getVibrationManager().vibrate(IVibrationManager.VibrationType.CENTRATE_MODE);
        EventBus.getDefault().post(new EventCentrateImage(x, y));
    }
}
