/*
 * Holds the ringtone, notification sound and vibration choices as plain ints in a single instance
 * created on first getInstance by the holder class. Subscribers to the sticky event learn of
 * notification or vibration changes only when a later setRingtoneType reposts the instance, or by
 * reading the getters.
 */
package com.vc.hwlib.audio.ringtone.model;

import org.greenrobot.eventbus.EventBus;

public class RingtoneStorage {

    /**
     * Ints default to 0 until a setter runs.
     */
    private int ringtoneType;
    private int notificationSoundType;
    private int notificationVibrationMode;
    private int vibrationMode;

    /**
     * JVM class initialization creates the instance once, on first access to Holder.
     */
    static class Holder {
        static final RingtoneStorage INSTANCE = new RingtoneStorage();
    }

    public static RingtoneStorage getInstance() {
        return Holder.INSTANCE;
    }

    private RingtoneStorage() {
    }

    public int getNotificationSoundType() {
        return notificationSoundType;
    }

    public int getNotificationVibrationMode() {
        return notificationVibrationMode;
    }

    public int getRingtoneType() {
        return ringtoneType;
    }

    public int getVibrationMode() {
        return vibrationMode;
    }

    public void setRingtoneType(int type) {
        ringtoneType = type;
        // The sticky event is this singleton, so it carries the values just set. Only this setter
        // posts an event.
        EventBus.getDefault().postSticky(this);
    }

    public void setNotificationSound(int type) {
        notificationSoundType = type;
    }

    public void setNotificationVibrationMode(int type) {
        notificationVibrationMode = type;
    }

    public void setVibrationMode(int mode) {
        vibrationMode = mode;
    }
}
