package com.vc.gui.notification.util;

import android.app.Notification;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

import com.vc.model.VCEngine;

import java.util.List;

/**
 * This class serves to map {@link NotificationCompat.Action} to {@link Notification.Action}.
 * It is used to create an array of {@link Notification.Action} instances that can be
 * passed to the {@link Notification.Builder#setActions(Notification.Action...)} method.
 */
public class CompatActionMapper {
    /**
     * Converts a list of {@link NotificationCompat.Action} objects into an array of
     * {@link Notification.Action} objects.
     *
     * @param actions The list of actions to in a form compatible with
     *                {@link NotificationCompat}, to be mapped.
     *
     * @return An array of {@link Notification.Action} objects that can be
     *         passed to {@link Notification.Builder#setActions(Notification.Action...)}.
     */
    public static Notification.Action[] map(List<NotificationCompat.Action> actions) {
        // An empty list gives an empty array.
        int size = actions.size();
        Notification.Action[] result = new Notification.Action[size];
        for (int i = 0; i < size; i++) {
            result[i] = map(actions.get(i));
        }

        return result;
    }

    /**
     * Converts {@link NotificationCompat.Action} object into a {@link Notification.Action}.
     *
     * @param action The action in a form compatible with {@link NotificationCompat}, to be mapped.
     *
     * @return An {@link Notification.Action} instance corresponding to the given action.
     */
    private static Notification.Action map(NotificationCompat.Action action) {
        // Only the icon resource, title and intent are carried over. The icon id is resolved
        // against the application context, so it must be a resource of this package.
        return new Notification.Action.Builder(
                Icon.createWithResource(VCEngine.appInfo().getAppCtx(), action.icon),
                action.title,
                action.actionIntent).build();
    }
}
