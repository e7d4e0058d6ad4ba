/*
 * Builds NotificationCompat notifications for call and app-status states. createNotification sets
 * the shared title, text, icons and content intent, then branches on the numeric type: type 1 gets
 * a call style or a conference layout, types 5 and 6 get an incoming-call style, type 4 gets
 * app-status settings, and any other type keeps only the shared settings. The caller's actions are
 * copied into a mutable list that the style helpers read by position and may clear. Whatever
 * remains in that list is attached as ordinary buttons at the end.
 */
package com.vc.gui.notification.factory;

import static java.util.Objects.requireNonNull;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.prilavel.media.R;
import com.vc.events.CustomIntent;
import com.vc.gui.notification.util.Ext;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.receivers.RunTimeReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceNotificationBuilder extends NotificationBuilderAbs {

    private static final int FULL_SCREEN_INTENT_REQUEST_CODE = 0;
    private static final int DELETE_INTENT_REQUEST_CODE = 1;

    @Override
    public NotificationCompat.Builder createNotification(int notifType, String title,
                                                         String contentText, int smallIcon,
                                                         Bitmap largeIcon, boolean canChronometer,
                                                         boolean timeIsVisible, NotificationCompat.Action... actions) {

        final Context context = VCEngine.appInfo().getAppCtx();
        ComponentName globalReceiver = new ComponentName(context, RunTimeReceiver.class);
        // From Android 12 (S) the PendingIntents are made immutable only. Before that,
        // FLAG_UPDATE_CURRENT lets a re-created intent replace the extras of an existing one.
        int pendingIntentFlags = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        NotificationCompat.Builder builder;
        // Notification channels exist only from Android 8 (O), where a channel is chosen per type.
        // Below O the fixed id only satisfies the constructor.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context,
                    NotificationChannelFactory.getInstance().createChannel(notifType));
        } else {
            builder = new NotificationCompat.Builder(context, "default_channel_id");
        }
        builder.setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .setShowWhen(false)
                .setUsesChronometer(canChronometer)
                .setContentIntent(createContentIntent(notifType));

        // A fresh ArrayList is needed even when actions is null, because the helpers call clear()
        // and a bare Arrays.asList list is fixed-size.
        List<NotificationCompat.Action> notificationActions = actions != null
                ? new ArrayList<>(Arrays.asList(actions))
                : new ArrayList<>();

        // Example: type 5 on Android 10 with [decline, answer] actions gets a full-screen intent
        // and an incoming CallStyle, and the list ends empty. The same call on Android 9 keeps
        // both actions as plain buttons.
        switch (notifType) {
            case 1 -> {
                setFullScreenIntent(context, builder, pendingIntentFlags, globalReceiver);

                // This runs after setFullScreenIntent, so the call-status clear action replaces
                // the incoming-call clear action installed there.
                builder.setDeleteIntent(createDeleteIntent(context, globalReceiver,
                        CustomIntent.ACTION_CALL_STATUS_NOTIFICATION_CLEAR, pendingIntentFlags));

                if (!Ext.getConferenceManager().isConference()) {
                    createStyledOutgoingCallBuilder(builder, notificationActions, title, largeIcon);
                } else {
                    createStyledConferenceBuilder(context, builder, notificationActions,
                            largeIcon, title, contentText);
                }
            }
            case 5, 6 -> {
                setFullScreenIntent(context, builder, pendingIntentFlags, globalReceiver);
                createStyledIncomingCallBuilder(builder, notificationActions, title, largeIcon);
            }
            case 4 -> {
                builder.setDeleteIntent(createDeleteIntent(context, globalReceiver,
                        CustomIntent.ACTION_CLEAR_APP_STATUS, pendingIntentFlags));

                builder.setLargeIcon(largeIcon).setUsesChronometer(canChronometer);
            }
        }

        // Only actions not taken by a CallStyle or a custom layout reach this point.
        notificationActions.forEach(builder::addAction);

        return builder;
    }

    /**
     * From Android 10 (Q), the caller Person takes its name from title and its icon from
     * largeIcon. The first action's intent becomes the decline intent and the second the answer
     * intent, so two actions with non-null intents are required. The list is then cleared because
     * CallStyle draws its own buttons. On all versions the notification is made ongoing.
     */
    private void createStyledIncomingCallBuilder(NotificationCompat.Builder builder,
                                                 List<NotificationCompat.Action> notificationActions,
                                                 String title,
                                                 Bitmap largeIcon) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @SuppressLint("RestrictedApi") final Person caller = new Person.Builder()
                    .setName(title)
                    .setIcon(IconCompat.createWithBitmap(largeIcon))
                    .build();

            NotificationCompat.CallStyle callStyle = NotificationCompat.CallStyle.forIncomingCall(
                    caller,
                    requireNonNull(notificationActions.get(0).getActionIntent()),
                    requireNonNull(notificationActions.get(1).getActionIntent()));

            notificationActions.clear();
            builder.setStyle(callStyle);
        }

        builder.setLargeIcon(largeIcon).setOngoing(true);
    }

    /**
     * Works like the incoming variant, but forOngoingCall takes only the first action's intent as
     * the hang-up intent, so one action is enough.
     */
    private void createStyledOutgoingCallBuilder(NotificationCompat.Builder builder,
                                                 List<NotificationCompat.Action> notificationActions,
                                                 String title,
                                                 Bitmap largeIcon) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @SuppressLint("RestrictedApi") final Person caller = new Person.Builder()
                    .setName(title)
                    .setIcon(IconCompat.createWithBitmap(largeIcon))
                    .build();

            NotificationCompat.CallStyle callStyle = NotificationCompat.CallStyle.forOngoingCall(
                    caller,
                    requireNonNull(notificationActions.get(0).getActionIntent()));

            notificationActions.clear();
            builder.setStyle(callStyle);
        }

        builder.setLargeIcon(largeIcon).setOngoing(true);
    }

    /**
     * From Android 10, the collapsed and expanded custom views both show the avatar, title and
     * status text. In the expanded view, status text equal to the screen-sharing string shows one
     * end-sharing button bound to the first action. Any other text shows an end button, labelled
     * and bound by the first action, plus a pip button bound to the second. Below Q only the large
     * icon is set, and the actions stay as buttons.
     */
    private void createStyledConferenceBuilder(Context context, NotificationCompat.Builder builder,
                                               List<NotificationCompat.Action> notificationActions,
                                               Bitmap largeIcon, String title,
                                               String contentText) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.custom_conference_notification);
            notificationLayout.setImageViewBitmap(R.id.user_avatar, largeIcon);
            notificationLayout.setTextViewText(R.id.user_name, title);
            notificationLayout.setTextViewText(R.id.conference_status, contentText);
            builder.setCustomContentView(notificationLayout);

            RemoteViews notificationLayoutExpanded = new RemoteViews(context.getPackageName(), R.layout.custom_conference_notification);
            notificationLayoutExpanded.setImageViewBitmap(R.id.user_avatar, largeIcon);
            notificationLayoutExpanded.setTextViewText(R.id.user_name, title);
            notificationLayoutExpanded.setTextViewText(R.id.conference_status, contentText);

            if (contentText.equals(Ext.getString(R.string.screen_sharing_in_progress))) {
                notificationLayoutExpanded.setViewVisibility(R.id.button_end_sharing, View.VISIBLE);
                notificationLayoutExpanded.setOnClickPendingIntent(R.id.button_end_sharing, requireNonNull(notificationActions.get(0).getActionIntent()));
            } else {
                notificationLayoutExpanded.setViewVisibility(R.id.conf_buttons_container, View.VISIBLE);

                notificationLayoutExpanded.setTextViewText(R.id.end_text, notificationActions.get(0).title);
                notificationLayoutExpanded.setOnClickPendingIntent(R.id.button_end, requireNonNull(notificationActions.get(0).getActionIntent()));
                // With overlay permission the pip button is INVISIBLE, so it keeps its space. The
                // second action is then not read, so one action is enough.
                if (Settings.canDrawOverlays(context)) {
                    notificationLayoutExpanded.setViewVisibility(R.id.button_pip, View.INVISIBLE);
                } else {
                    notificationLayoutExpanded.setViewVisibility(R.id.button_pip, View.VISIBLE);
                    notificationLayoutExpanded.setOnClickPendingIntent(R.id.button_pip, requireNonNull(notificationActions.get(1).getActionIntent()));
                }
            }

            builder.setCustomBigContentView(notificationLayoutExpanded);

            notificationActions.clear();
        } else {
            builder.setLargeIcon(largeIcon);
        }

        builder.setOngoing(true);
    }

    /**
     * Marks the notification as a maximum-priority call. It gets a high-priority full-screen
     * intent that opens the call activity, and the incoming-call clear action becomes its delete
     * intent.
     */
    private void setFullScreenIntent(Context context, NotificationCompat.Builder builder,
                                     int pendingIntentFlags, ComponentName globalReceiver) {
        builder.setFullScreenIntent(PendingIntent.getActivity(context, FULL_SCREEN_INTENT_REQUEST_CODE,
                        new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CALL)),
                        pendingIntentFlags),
                        true)
                .setDeleteIntent(
                        createDeleteIntent(context, globalReceiver,
                                CustomIntent.ACTION_INCOMING_CALL_NOTIFICATION_CLEAR, pendingIntentFlags))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL);
    }

    /**
     * The broadcast fires when the user dismisses the notification and goes explicitly to
     * RunTimeReceiver in this package. Because the request code is fixed, delete intents differ
     * only by their action.
     */
    private PendingIntent createDeleteIntent(Context context, ComponentName globalReceiver,
                                             String statusNotificationClear, int pendingIntentFlags) {
        return PendingIntent.getBroadcast(context, DELETE_INTENT_REQUEST_CODE,
                new Intent()
                        .setPackage(context.getPackageName())
                        .setComponent(globalReceiver)
                        .setAction(statusNotificationClear),
                pendingIntentFlags);
    }
}
