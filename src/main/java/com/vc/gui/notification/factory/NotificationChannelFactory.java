/*
 * Creates Android notification channels keyed by an integer notification type and returns the ID
 * of the channel to post into. createChannel maps each supported type to one current channel ID,
 * first deleting that type's earlier IDs. It then sets importance, sound, vibration and badge and
 * registers the channel through a lazily obtained NotificationManager. initChannels registers all
 * ten supported types up front. The class is a lazily created singleton whose titles and
 * descriptions are read from string resources once, when the class is initialized.
 */
package com.vc.gui.notification.factory;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.prilavel.media.R;
import com.vc.gui.notification.util.Ext;
import com.vc.model.VCEngine;

public class NotificationChannelFactory {
    private static NotificationChannelFactory sInstance;
    /**
     * Channel IDs come in versioned groups per kind. For each kind, createChannel creates only the
     * highest version and deletes the lower ones. Recreating an existing channel with the same ID
     * cannot change its importance, sound or vibration, so a change to those settings needs a new
     * ID in the group.
     */
    public static final String INCOMING_CALL_BACKGROUND_CHANNEL_ID_V1 = "129";
    public static final String INCOMING_CALL_BACKGROUND_CHANNEL_ID_V2 = "133";
    public static final String INCOMING_CALL_BACKGROUND_CHANNEL_ID_V3 = "143";
    public static final String CRASH_REPORT_CHANNEL_ID_V1 = "131";
    public static final String CRASH_REPORT_CHANNEL_ID_V2 = "140";
    private static final String CALL_STATUS_CHANNEL_ID_V1 = "123";
    private static final String CALL_STATUS_CHANNEL_ID_V2 = "141";
    private static final String MISSED_CALL_CHANNEL_ID_V1 = "124";
    private static final String MISSED_CALL_CHANNEL_ID_V2 = "134";
    private static final String MISSED_CALL_CHANNEL_ID_V3 = "144";
    public static final String INCOMING_CALL_CHANNEL_ID_V1 = "127";
    public static final String INCOMING_CALL_CHANNEL_ID_V2 = "132";
    public static final String INCOMING_CALL_CHANNEL_ID_V3 = "142";
    public static final String INCOMING_CHAT_CHANNEL_ID_V1 = "125";
    public static final String INCOMING_CHAT_CHANNEL_ID_V2 = "135";
    public static final String INCOMING_CHAT_CHANNEL_ID_V3 = "145";
    public static final String INCOMING_CHAT_SILENT_CHANNEL_ID_V1 = "138";
    public static final String INCOMING_CHAT_SILENT_CHANNEL_ID_V2 = "148";
    public static final String INCOMING_CHAT_SILENT_CHANNEL_ID_V3 = "158";
    public static final String INCOMING_CHAT_IN_CONF_CHANNEL_ID_V1 = "136";
    public static final String INCOMING_CHAT_IN_CONF_CHANNEL_ID_V2 = "146";
    public static final String INCOMING_CONF_CHAT_CHANNEL_ID_V1 = "137";
    public static final String INCOMING_CONF_CHAT_CHANNEL_ID_V2 = "147";
    private static final String STATUS_PRILAVEL_CHANNEL_ID_V1 = "126";
    private static final String STATUS_PRILAVEL_CHANNEL_ID_V2 = "139";



    /**
     * Titles and descriptions are static finals read once at class initialization, so a later
     * change of app language does not reach them. Recreating a channel with the same ID updates
     * its name and description with whatever these fields hold.
     */
    private static final String CALL_STATUS_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_call_status);
    private static final String MISSED_CALL_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_missed_call);
    private static final String INCOMING_CALL_CHANNEL_TITLE = Ext.getString(R.string.msg_incoming_call);
    private static final String INCOMING_CALL_CHANNEL_TITLE_HIGH_IMPORTANCE = Ext.getString(R.string.msg_incoming_call_background);
    private static final String INCOMING_CHAT_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_chat);
    private static final String INCOMING_CHAT_IN_CONF_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_chat_in_conf);
    private static final String INCOMING_CONF_CHAT_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_conf_chat);
    private static final String INCOMING_SILENT_CHAT_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_silent_chat);
    private static final String STATUS_PRILAVEL_CHANNEL_TITLE = Ext.getString(R.string.notification_channel_status_PrilaVel);
    private static final String CRASH_CHANNEL_TITLE = Ext.getString(R.string.exception_handler);


    private static final String CALL_STATUS_CHANNEL_DESCRIPTION = Ext.getString(R.string.notification_channel_call_status_description);
    private static final String INCOMING_CHAT_CHANNEL_DESCRIPTION = Ext.getString(R.string.notification_channel_incoming_chat_description);
    private static final String INCOMING_CHAT_IN_CONF_CHANNEL_DESCRIPTION = Ext.getString(R.string.notification_channel_incoming_chat_in_conf_description);
    private static final String INCOMING_CONF_CHAT_CHANNEL_DESCRIPTION = Ext.getString(R.string.notification_channel_incoming_conf_chat_description);
    private static final String INCOMING_SILENT_CHAT_CHANNEL_DESCRIPTION = Ext.getString(R.string.notification_channel_incoming_silent_chat_description);
    /**
     * Vibration patterns use the platform format: a start delay, then alternating on and off times
     * in milliseconds. The call pattern waits 0, vibrates 1300, pauses 600, vibrates 1300 and
     * pauses 600; the default one gives two 250 ms pulses with a 250 ms gap.
     */
    private static final long[] CALL_VIBRATE_PATTERN = new long[]{0, 1300, 600, 1300, 600};
    private static final long[] DEFAULT_VIBRATE_PATTERN = new long[]{0, 250, 250, 250};

    /**
     * Fetched on first use by getNotificationManager and then shared by every channel lookup,
     * deletion and creation.
     */
    private NotificationManager mNotificationManager;

    private NotificationChannelFactory() {
    }

    public static NotificationChannelFactory getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationChannelFactory();
        }
        return sInstance;
    }

    /**
     * Returns the ID of the channel for the given type. For example, type 5 deletes "127" and
     * "132" if present and creates "142" at default importance with no sound or vibration. A type
     * with no case, such as 10, leaves channel null and throws IllegalArgumentException before
     * anything is deleted or registered.
     */
    public String createChannel(int notificationType) {
        NotificationChannel channel = null;
        switch (notificationType) {
            // App status channel: low importance, so it posts without sound or heads-up display,
            // and it shows no launcher badge.
            case 4: {
                removeOldNotificationsChannel(STATUS_PRILAVEL_CHANNEL_ID_V1);
                channel = new NotificationChannel(STATUS_PRILAVEL_CHANNEL_ID_V2,
                        STATUS_PRILAVEL_CHANNEL_TITLE, NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                break;
            }
            // Crash and log report channel: high importance so the report is noticed, with no
            // badge.
            case 7: {
                removeOldNotificationsChannel(CRASH_REPORT_CHANNEL_ID_V1);
                channel = new NotificationChannel(CRASH_REPORT_CHANNEL_ID_V2,
                        CRASH_CHANNEL_TITLE, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(false);
                break;
            }
            case 1: {
                removeOldNotificationsChannel(CALL_STATUS_CHANNEL_ID_V1);
                channel = new NotificationChannel(CALL_STATUS_CHANNEL_ID_V2,
                        CALL_STATUS_CHANNEL_TITLE, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(CALL_STATUS_CHANNEL_DESCRIPTION);
                channel.setShowBadge(false);
                break;
            }
            case 5: {
                removeOldNotificationsChannel(INCOMING_CALL_CHANNEL_ID_V1);
                removeOldNotificationsChannel(INCOMING_CALL_CHANNEL_ID_V2);
                channel = new NotificationChannel(INCOMING_CALL_CHANNEL_ID_V3,
                        INCOMING_CALL_CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
                // Clearing vibration and sound keeps this default-importance incoming call channel
                // quiet; ringing is set up on the type 6 channel instead.
                channel.setVibrationPattern(null);
                channel.setSound(null, null);
                channel.setShowBadge(false);
                break;
            }
            case 6: {
                removeOldNotificationsChannel(INCOMING_CALL_BACKGROUND_CHANNEL_ID_V1);
                removeOldNotificationsChannel(INCOMING_CALL_BACKGROUND_CHANNEL_ID_V2);
                channel = new NotificationChannel(INCOMING_CALL_BACKGROUND_CHANNEL_ID_V3,
                        INCOMING_CALL_CHANNEL_TITLE_HIGH_IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
                // The high-importance incoming call channel is the one given the ring sound and
                // the long call vibration pattern.
                setSoundAndVibrateForCallChannel(channel);
                channel.setShowBadge(false);
                break;
            }
            // No setSound call is made, so the chat channel keeps the platform's default
            // notification sound along with the short vibration.
            case 3: {
                removeOldNotificationsChannel(INCOMING_CHAT_CHANNEL_ID_V1);
                removeOldNotificationsChannel(INCOMING_CHAT_CHANNEL_ID_V2);
                channel = new NotificationChannel(INCOMING_CHAT_CHANNEL_ID_V3,
                        INCOMING_CHAT_CHANNEL_TITLE, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(INCOMING_CHAT_CHANNEL_DESCRIPTION);
                channel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
                break;
            }
            case 2: {
                removeOldNotificationsChannel(MISSED_CALL_CHANNEL_ID_V1);
                removeOldNotificationsChannel(MISSED_CALL_CHANNEL_ID_V2);
                channel = new NotificationChannel(MISSED_CALL_CHANNEL_ID_V3,
                        MISSED_CALL_CHANNEL_TITLE, NotificationManager.IMPORTANCE_HIGH);
                channel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
                break;
            }
            // In-conference chat uses default importance, with vibration but no sound.
            case 8: {
                removeOldNotificationsChannel(INCOMING_CHAT_IN_CONF_CHANNEL_ID_V1);
                channel = new NotificationChannel(INCOMING_CHAT_IN_CONF_CHANNEL_ID_V2,
                        INCOMING_CHAT_IN_CONF_CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(INCOMING_CHAT_IN_CONF_CHANNEL_DESCRIPTION);
                channel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
                channel.setSound(null, null);
                break;
            }
            // Conference chat is high importance but has sound off and vibration on.
            case 9: {
                removeOldNotificationsChannel(INCOMING_CONF_CHAT_CHANNEL_ID_V1);
                channel = new NotificationChannel(INCOMING_CONF_CHAT_CHANNEL_ID_V2,
                        INCOMING_CONF_CHAT_CHANNEL_TITLE, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(INCOMING_CONF_CHAT_CHANNEL_DESCRIPTION);
                channel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
                channel.setSound(null, null);
                break;
            }
            // The silent chat channel has neither sound nor vibration, at default importance.
            case 16: {
                removeOldNotificationsChannel(INCOMING_CHAT_SILENT_CHANNEL_ID_V1);
                removeOldNotificationsChannel(INCOMING_CHAT_SILENT_CHANNEL_ID_V2);
                channel = new NotificationChannel(INCOMING_CHAT_SILENT_CHANNEL_ID_V3,
                        INCOMING_SILENT_CHAT_CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(INCOMING_SILENT_CHAT_CHANNEL_DESCRIPTION);
                channel.setVibrationPattern(null);
                channel.setSound(null, null);
                break;
            }
        }
        // Reached only when the switch matched no case, because every case assigns a channel.
        if (channel == null) {
            throw new IllegalArgumentException("Unsupported notificationType");
        }
        // Creating a channel whose ID already exists does not reset importance or sound, because
        // the platform only updates its name and description. This lets createChannel run each
        // time a channel ID is needed.
        getNotificationManager().createNotificationChannel(channel);
        return channel.getId();
    }

    /**
     * Checks for the channel first so that only IDs left from earlier versions are deleted; an
     * absent ID is skipped.
     */
    private void removeOldNotificationsChannel(String channelId) {
        if (getNotificationManager().getNotificationChannel(channelId) != null) {
            getNotificationManager().deleteNotificationChannel(channelId);
        }
    }

    private void setSoundAndVibrateForCallChannel(NotificationChannel channel) {
        Uri sound = Uri.parse("android.resource://" + VCEngine.appInfo().getAppCtx().getPackageName() + "/raw/ring");
        channel.setSound(sound, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        channel.setVibrationPattern(CALL_VIBRATE_PATTERN);
    }

    /**
     * Registers every supported type in one pass, which also clears each type's older IDs. The
     * calls do not depend on one another's order.
     */
    public void initChannels() {
        createChannel(4);
        createChannel(7);
        createChannel(1);
        createChannel(5);
        createChannel(6);
        createChannel(2);
        createChannel(3);
        createChannel(8);
        createChannel(9);
        createChannel(16);
    }

    /**
     * Obtained from VCEngine's app context on first use and cached for later calls.
     */
    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

}
