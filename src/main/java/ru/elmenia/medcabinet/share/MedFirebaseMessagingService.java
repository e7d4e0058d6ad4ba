/*
 * Turns incoming push messages into notifications and registers new push tokens with the server.
 * An incoming message becomes a notification only if it carries a notification payload and
 * notifications are allowed. Its notification opens SplashActivity with the message attached. A
 * new token is saved locally first and then sent through MedFrameworkManager.
 */
package ru.elmenia.medcabinet.share;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.SplashActivity;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;

public class MedFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";
    private static final String CHANNEL_ID = "ru.elmenia.channel_id";
    private static final String CHANNEL_ID_NAME = "ru.elmenia.channel_id_name";

    /**
     * Shows a notification for an incoming message when it carries a notification payload
     * and notifications are enabled both in the app settings and in the system.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference counts as enabled, so notifications show until the user turns them
        // off.
        boolean notification_enabled = sharedPref.getBoolean("PREFERENCE_KEY_SHOW_NOTIFICATIONS", true);
        // From API 33 the system switch also reflects the runtime notification permission, so both
        // must allow it. On older versions only the app preference decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notification_enabled = notification_enabled && notificationManager.areNotificationsEnabled();
        }

        // Data-only messages have no notification part and are dropped here without any
        // notification.
        if (remoteMessage.getNotification() != null && notification_enabled)
        {
            sendNotification(remoteMessage);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = Objects.requireNonNull(remoteMessage.getNotification(), "Notification body is null");
        String body = notification.getBody();
        String title = notification.getTitle();
        // A payload without a title falls back to the app name so the notification is never
        // untitled.
        if (title==null)
            title = getString(R.string.app_name);

        NotificationManager notificationManager = getNotificationManager();
        //Setup notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message. Creating a channel whose id already exists does not add a
            // second channel.
            NotificationChannel channel = new NotificationChannel("channel-fbase", "demoFbase", NotificationManager.IMPORTANCE_HIGH);

            Objects.requireNonNull(notificationManager).createNotificationChannel(channel);
        }

        // The builder's channel id must match the channel created above, or the notification has
        // no channel on API 26 and later.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), "channel-fbase")
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setColor(ContextCompat.getColor(this, R.color.primary))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

        PendingIntent pendingIntent = createPendingIntent(remoteMessage);
        builder.setContentIntent(pendingIntent);
        // The message id is the tag and a random int is the id. Each message therefore usually
        // gets its own entry instead of replacing an earlier notification.
        Objects.requireNonNull(notificationManager, "Notification manager is null")
                .notify(remoteMessage.getMessageId(), new Random().nextInt(), builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private PendingIntent createPendingIntent(RemoteMessage remoteMessage)
    {
        // SplashActivity builds the launch intent from the message itself. CLEAR_TOP brings an
        // existing instance to the top instead of stacking a new one.
        Intent intent = SplashActivity.Companion.getIntent(getApplicationContext(), remoteMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return createPendingIntent(intent);
    }

    private PendingIntent createPendingIntent(Intent intent)
    {
        int flag = 0;
        // ONE_SHOT lets the pending intent be sent only once.
        flag |= PendingIntent.FLAG_ONE_SHOT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 a pending intent must declare whether it is mutable. IMMUTABLE is added
            // there.
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }

        return PendingIntent.getActivity(getApplicationContext(), 0, intent, flag);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is stored before the network call, so the local copy is current even if
        // registration fails.
        SharedPref sharedPref = new SharedPref(getApplicationContext());
        sharedPref.setFCMToken(s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        String sender_id = getApplicationContext().getString(R.string.gcm_defaultSenderId);

        // The outcome is only logged. Neither callback retries or reports the failure elsewhere.
        MedFrameworkManager.sharedManager().notificationSubscribe(sender_id, token, new CommonFrameworkManager.NotificationSubscribeListener() {
            @Override
            public void onSuccess() {
                Log.d("FCM:", "Token sended Success");
            }

            @Override
            public void onError(String s) {
                Log.d("FCM:", "Token send error");
            }
        });
    }
}
